// Stand-in for MPAndroidChart in this project: the chart description; only its enabled flag is
// kept and it is never drawn.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
