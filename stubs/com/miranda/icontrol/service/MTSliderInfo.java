/* Stand-in for the control GUI framework, the host that shows the panel; it cannot be had here. */
package com.miranda.icontrol.service;

/** A slider's description: its range, steps, nominal value and unit. */
public class MTSliderInfo {

    public String name;
    public double min;
    public double max;
    public double step;
    public int fastStep;
    public double nominalValue;
    public String unit;

    public MTSliderInfo(String name, double min, double max, double step, int fastStep, double nominalValue, String unit) {
        this.name = name;
        this.min = min;
        this.max = max;
        this.step = step;
        this.fastStep = fastStep;
        this.nominalValue = nominalValue;
        this.unit = unit;
    }

    @Override
    public String toString() {
        return "[" + min + " to " + max + " " + unit + ", step " + step + ", fast step " + fastStep + ", nominal " + nominalValue + "]";
    }
}
