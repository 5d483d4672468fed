/*
 * Plain WebChromeClient with every callback left at its default behaviour.
 */
package ir.dorrora.sesoot.ui.widgets;

import android.webkit.WebChromeClient;

public class CustomChromeClient extends WebChromeClient
{
}
