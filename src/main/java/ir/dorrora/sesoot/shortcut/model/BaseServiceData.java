package ir.dorrora.sesoot.shortcut.model;

/*
This is a base interface for different type of transaction data
 */
public interface BaseServiceData {

}
