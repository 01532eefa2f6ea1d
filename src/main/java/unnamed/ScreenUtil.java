/*
 * Returns the activity's current display width or height in pixels from its resources' display
 * metrics, or 0 when the activity is null.
 */
package unnamed;

import android.app.Activity;

public class ScreenUtil {

    /**
     * 获得屏幕的宽度
     * @return 失败返回0
     */
    public static int getScreenWidth(Activity act)
    {
        if(act == null) {
            return 0;
        }
        return act.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获得屏幕的高度
     * @return 失败返回0
     */
    public static int getScreenHeight(Activity act)
    {
        if(act == null) {
            return 0;
        }
        return act.getResources().getDisplayMetrics().heightPixels;
    }

}
