/*
 * Declares three callbacks; onToggleProgress receives the switch's progress value on each
 * animation frame.
 */
package app.daynight.toggle;

public interface ToggleCallback {


    /**
     * 显示进度动画过程
     */
    public void onToggleProgress(float currentValue);

    /**
     * 显示进度动画开始
     */
    public void onToggleStart();

    /**
     * 显示进度动画结束
     */
    public void onToggleEnd();
}
