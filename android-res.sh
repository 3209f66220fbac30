#!/usr/bin/env bash
# Run by Maven in generate-sources (exec-maven-plugin), from the project's base directory.
# In:  target/aar/*.aar (copied there by maven-dependency-plugin), src/main/res, src/main/AndroidManifest.xml
# Out: every AAR's classes in target/classes; R.java for the app and each library package in
#      target/generated-sources/r; compiled resources + binary manifest in target/app.ap_
set -euo pipefail
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] ||
  { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
S=(); PKGS=()
mkdir -p target/classes target/generated-sources/r
for aar in target/aar/*.aar; do
  d=target/aar/$(basename "$aar" .aar)
  rm -rf "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d target/classes; fi
  done
  if [ -d "$d/res" ]; then
    rm -rf "$d"/res/*-v3[1-9]  # API 31+ overrides name framework attrs/colors that framework-res 29 lacks
    # aapt2-only syntax that aapt 1 rejects: <id name=".."/>, a format on android: attrs, % dimens
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
      -e 's|<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>|<item type="dimen" name="\1" format="fraction">\2</item>|g' {} +
    S+=(-S "$d/res")
  fi
  # AARs ship no R class: have aapt write <package>.R for every library whose R.txt lists something
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(grep -oE '(^|[[:space:]])package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
# aapt 1 wants each @id/x declared before use (aapt2 does not): declare every id the AARs list
mkdir -p target/aar/ids/res/values
{ echo '<resources>'
  cat target/aar/*/R.txt | awk '$2 == "id" { print "<item type=\"id\" name=\"" $3 "\"/>" }' | sort -u
  echo '</resources>'; } > target/aar/ids/res/values/ids.xml
# the app's res first: it overrides the libraries'; --auto-add-overlay lets later -S add new names
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" -S target/aar/ids/res \
  -I "$FRAMEWORK" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J target/generated-sources/r -F target/app.ap_
