/*
 * Reformats a TextView's text as the user types, inserting grouping separators (12345 becomes
 * 12,345) and keeping up to two decimals once a decimal separator is present. onTextChanged
 * records whether that separator appears. afterTextChanged, which runs later, uses that flag to
 * choose between the decimal and integer formats.
 */
package ir.dorrora.sesoot.ui.widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.ParseException;

public class CurrencyTextWatcher implements TextWatcher
{
    private DecimalFormat decimalFormat=new DecimalFormat("#,###.##");
    private DecimalFormat integerFormat;
    private TextView textView;
    private boolean decimalMode;

    public CurrencyTextWatcher(TextView textView)
    {
        // Keeps a trailing separator when the fraction is empty, so a typed 12. stays 12. instead
        // of losing its separator.
        decimalFormat.setDecimalSeparatorAlwaysShown(true);
        integerFormat=new DecimalFormat("#,###");
        this.textView=textView;
        decimalMode=false;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Detached while rewriting so the setText calls do not re-enter this watcher.
        textView.removeTextChangedListener(this);

        // If parsing fails, for example on empty text, both exceptions are swallowed and the text
        // stays as typed.
        try
        {
            // Grouping separators are stripped before parsing, using the default locale's symbols.
            String vlaue=s.toString().replace(String.valueOf(decimalFormat.getDecimalFormatSymbols().getGroupingSeparator()), "");
            Number number=decimalFormat.parse(vlaue);
            if (decimalMode)
            {
                // Skipped while the text ends in 0, so a typed 1.50 or 1.0 is not collapsed by the
                // format's optional decimal digits.
                if (!vlaue.endsWith("0"))
                    textView.setText(decimalFormat.format(number));
            }
            else
                textView.setText(integerFormat.format(number));
        }
        catch (NumberFormatException nfe){}
        catch (ParseException e){}

        textView.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if (s.toString().contains(String.valueOf(decimalFormat.getDecimalFormatSymbols().
                getDecimalSeparator())))
            decimalMode=true;
        else
            decimalMode=false;
    }
}
