/*
 * Defines an empty public class; it holds nothing and does nothing.
 */
package ir.dorrora.sesoot.kpi;

public class HeartBeatKPI {
}
