/*
 * Holds static final int constants with distinct values that rise in step with the declared names,
 * apart from the last one. Java inlines each value into the code that reads it at compile time, so
 * changing a value here only reaches callers once they are rebuilt.
 */
package app.slidingmenu;

/**
 * Resource ID collection
 */
public final class Ids {

    /**
     * From action_bar through add the values are consecutive, 0x7f0a0032 up to 0x7f0a0045, one
     * apart each.
     */
    public static final int action_bar = 0x7f0a0032;

    public static final int action_bar_activity_content = 0x7f0a0033;

    public static final int action_bar_container = 0x7f0a0034;

    public static final int action_bar_root = 0x7f0a0035;

    public static final int action_bar_spinner = 0x7f0a0036;

    public static final int action_bar_subtitle = 0x7f0a0037;

    public static final int action_bar_title = 0x7f0a0038;

    public static final int action_container = 0x7f0a0039;

    public static final int action_context_bar = 0x7f0a003a;

    public static final int action_divider = 0x7f0a003b;

    public static final int action_image = 0x7f0a003c;

    public static final int action_menu_divider = 0x7f0a003d;

    public static final int action_menu_presenter = 0x7f0a003e;

    public static final int action_mode_bar = 0x7f0a003f;

    public static final int action_mode_bar_stub = 0x7f0a0040;

    public static final int action_mode_close_button = 0x7f0a0041;

    public static final int action_text = 0x7f0a0042;

    public static final int actions = 0x7f0a0043;

    public static final int activity_chooser_view_content = 0x7f0a0044;

    public static final int add = 0x7f0a0045;

    /**
     * The run of consecutive values ends here: add is 0x7f0a0045 but alertTitle is 0x7f0a004b, a
     * gap of six. Adjacent names therefore do not imply adjacent values.
     */
    public static final int alertTitle = 0x7f0a004b;

    public static final int async = 0x7f0a0062;

    public static final int blocking = 0x7f0a0075;

    public static final int bottom = 0x7f0a0079;

    public static final int buttonPanel = 0x7f0a008c;

    public static final int checkbox = 0x7f0a009b;

    public static final int chronometer = 0x7f0a00a3;

    public static final int contentPanel = 0x7f0a00b6;

    public static final int custom = 0x7f0a00c5;

    public static final int customPanel = 0x7f0a00c6;

    public static final int decor_content_parent = 0x7f0a00cf;

    public static final int default_activity_button = 0x7f0a00d0;

    public static final int edit_query = 0x7f0a00f3;

    public static final int end = 0x7f0a00f6;

    public static final int expand_activities_button = 0x7f0a0115;

    public static final int expanded_menu = 0x7f0a0116;

    public static final int forever = 0x7f0a0132;

    public static final int home = 0x7f0a0146;

    public static final int icon = 0x7f0a014b;

    public static final int icon_group = 0x7f0a014c;

    public static final int image = 0x7f0a0153;

    public static final int info = 0x7f0a0164;

    public static final int italic = 0x7f0a016b;

    public static final int left = 0x7f0a0177;

    /**
     * line1 and line3 hold the adjacent values 0x7f0a0180 and 0x7f0a0181, even though their names
     * skip a digit.
     */
    public static final int line1 = 0x7f0a0180;

    public static final int line3 = 0x7f0a0181;

    public static final int listMode = 0x7f0a0187;

    public static final int list_item = 0x7f0a0188;

    public static final int message = 0x7f0a01b5;

    public static final int multiply = 0x7f0a01e0;

    public static final int none = 0x7f0a01ed;

    public static final int normal = 0x7f0a01ee;

    /**
     * The three notification constants are consecutive, 0x7f0a01f0 to 0x7f0a01f2.
     */
    public static final int notification_background = 0x7f0a01f0;

    public static final int notification_main_column = 0x7f0a01f1;

    public static final int notification_main_column_container = 0x7f0a01f2;

    public static final int parentPanel = 0x7f0a020e;

    public static final int progress_circular = 0x7f0a0239;

    public static final int progress_horizontal = 0x7f0a023a;

    public static final int radio = 0x7f0a023d;

    public static final int right = 0x7f0a0255;

    public static final int right_icon = 0x7f0a0257;

    public static final int right_side = 0x7f0a0258;

    public static final int screen = 0x7f0a026a;

    /**
     * The order follows character codes: scrollIndicatorDown and scrollIndicatorUp (capital I)
     * come before scrollView (capital V), matching 0x7f0a026c, 0x7f0a026d and 0x7f0a026e.
     */
    public static final int scrollIndicatorDown = 0x7f0a026c;

    public static final int scrollIndicatorUp = 0x7f0a026d;

    public static final int scrollView = 0x7f0a026e;

    public static final int search_badge = 0x7f0a0271;

    public static final int search_bar = 0x7f0a0272;

    public static final int search_button = 0x7f0a0274;

    public static final int search_close_btn = 0x7f0a0275;

    public static final int search_edit_frame = 0x7f0a0276;

    public static final int search_go_btn = 0x7f0a0278;

    public static final int search_mag_icon = 0x7f0a027a;

    public static final int search_plate = 0x7f0a027b;

    public static final int search_src_text = 0x7f0a027c;

    public static final int search_voice_btn = 0x7f0a027d;

    public static final int select_dialog_listview = 0x7f0a0282;

    public static final int shortcut = 0x7f0a0290;

    public static final int spacer = 0x7f0a02a1;

    public static final int split_action_bar = 0x7f0a02a4;

    /**
     * src_atop, src_in and src_over take the consecutive values 0x7f0a02a8 to 0x7f0a02aa.
     */
    public static final int src_atop = 0x7f0a02a8;

    public static final int src_in = 0x7f0a02a9;

    public static final int src_over = 0x7f0a02aa;

    public static final int start = 0x7f0a02ac;

    public static final int submenuarrow = 0x7f0a02b5;

    public static final int submit_area = 0x7f0a02b6;

    public static final int tabMode = 0x7f0a02ba;

    public static final int tag_transition_group = 0x7f0a02c2;

    public static final int text = 0x7f0a02cb;

    public static final int text2 = 0x7f0a02cc;

    public static final int textSpacerNoButtons = 0x7f0a02ce;

    public static final int textSpacerNoTitle = 0x7f0a02cf;

    public static final int time = 0x7f0a02dd;

    public static final int title = 0x7f0a02e1;

    /**
     * titleDividerNoCustom (capital D) sorts before title_template (underscore), and their values
     * 0x7f0a02e2 and 0x7f0a02e5 follow the same order.
     */
    public static final int titleDividerNoCustom = 0x7f0a02e2;

    public static final int title_template = 0x7f0a02e5;

    public static final int top = 0x7f0a02e9;

    public static final int topPanel = 0x7f0a02ea;

    public static final int uniform = 0x7f0a02fe;

    public static final int up = 0x7f0a0300;

    /**
     * wrap_content holds the largest value in the class, 0x7f0a0331; every other constant here is
     * smaller.
     */
    public static final int wrap_content = 0x7f0a0331;

    /**
     * This constant breaks the rising order. Its value 0x7f0a029a falls between shortcut
     * (0x7f0a0290) and spacer (0x7f0a02a1), yet it is declared last. It still differs from every
     * other value in the class.
     */
    public static final int sliding_menu_root_layout = 0x7f0a029a;

}
