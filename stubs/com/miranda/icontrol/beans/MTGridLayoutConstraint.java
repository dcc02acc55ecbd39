/* Stand-in for the control GUI framework, the host that shows the panel; it cannot be had here. */
package com.miranda.icontrol.beans;

/** The cells of an MTGridLayout that a component covers. */
public class MTGridLayoutConstraint {

    final int row;
    final int col;
    final int rowSpan;
    final int colSpan;

    public MTGridLayoutConstraint(int row, int col, int rowSpan, int colSpan) {
        this.row = row;
        this.col = col;
        this.rowSpan = rowSpan;
        this.colSpan = colSpan;
    }
}
