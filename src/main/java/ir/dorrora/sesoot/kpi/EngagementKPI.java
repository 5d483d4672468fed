/*
 * Declares an empty class with no fields, constructors or methods.
 */
package ir.dorrora.sesoot.kpi;

public class EngagementKPI {
}
