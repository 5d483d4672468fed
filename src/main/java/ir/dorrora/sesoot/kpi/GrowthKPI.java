/*
 * Empty class body: no state or behavior is defined here.
 */
package ir.dorrora.sesoot.kpi;

public class GrowthKPI {
}
