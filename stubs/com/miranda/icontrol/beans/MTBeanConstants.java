/* Stand-in for the control GUI framework, the host that shows the panel; it cannot be had here. */
package com.miranda.icontrol.beans;

import java.awt.Color;
import java.awt.Font;

public final class MTBeanConstants {

    public static final Font fnt10 = new Font(Font.DIALOG, Font.PLAIN, 10);

    public static final Color TEXTFIELD_FORECOLOR = Color.BLACK;

    private MTBeanConstants() {
    }
}
