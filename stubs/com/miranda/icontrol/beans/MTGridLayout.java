/* Stand-in for the control GUI framework, the host that shows the panel; it cannot be had here. */
package com.miranda.icontrol.beans;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/** Places each component on the cells its MTGridLayoutConstraint names, in an even rows x cols grid. */
public class MTGridLayout implements LayoutManager2 {

    private final int rows;
    private final int cols;
    private final Map<Component, MTGridLayoutConstraint> constraints = new HashMap<>();

    public MTGridLayout(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
    }

    @Override
    public void addLayoutComponent(Component comp, Object constraint) {
        constraints.put(comp, (MTGridLayoutConstraint) constraint);
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    @Override
    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        double cellWidth = (parent.getWidth() - insets.left - insets.right) / (double) cols;
        double cellHeight = (parent.getHeight() - insets.top - insets.bottom) / (double) rows;
        for (Component comp : parent.getComponents()) {
            MTGridLayoutConstraint c = constraints.get(comp);
            if (c != null) {
                int x = insets.left + (int) Math.round(c.col * cellWidth);
                int y = insets.top + (int) Math.round(c.row * cellHeight);
                int right = insets.left + (int) Math.round((c.col + c.colSpan) * cellWidth);
                int bottom = insets.top + (int) Math.round((c.row + c.rowSpan) * cellHeight);
                comp.setBounds(x, y, right - x, bottom - y);
            }
        }
    }

    /** Cells large enough for every component's preferred size over its span. */
    @Override
    public Dimension preferredLayoutSize(Container parent) {
        double cellWidth = 0;
        double cellHeight = 0;
        for (Component comp : parent.getComponents()) {
            MTGridLayoutConstraint c = constraints.get(comp);
            if (c != null) {
                Dimension size = comp.getPreferredSize();
                cellWidth = Math.max(cellWidth, size.width / (double) c.colSpan);
                cellHeight = Math.max(cellHeight, size.height / (double) c.rowSpan);
            }
        }
        Insets insets = parent.getInsets();
        return new Dimension((int) Math.ceil(cellWidth * cols) + insets.left + insets.right,
                (int) Math.ceil(cellHeight * rows) + insets.top + insets.bottom);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return new Dimension(0, 0);
    }

    @Override
    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    @Override
    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    @Override
    public void invalidateLayout(Container target) {
    }
}
