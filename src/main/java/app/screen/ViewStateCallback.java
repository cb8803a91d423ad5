/*
 * Lets code toggle a loading indicator and whether the screen accepts user interaction.
 */
package app.screen;

public interface ViewStateCallback {

    /**
     * 设置加载页面的显示
     */
    public void setLoadingVisible(boolean visible);

    /**
     * 设置可交互状态
     */
    public void setInteractive(boolean interactive);
}
