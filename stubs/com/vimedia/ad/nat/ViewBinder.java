// Stand-in for the host ad framework's ViewBinder: the host's layout view for a native ad.
package com.vimedia.ad.nat;

import android.view.View;

public class ViewBinder {
    private final View layView;

    public ViewBinder(View layView) {
        this.layView = layView;
    }

    public View getLoayView() {
        return layView;
    }
}
