package ir.dorrora.sesoot.data.base;

/**
 * One choice of a filter row on the internet package pages (sim card type or package
 * duration). The adapters show the name on the active background when the choice is selected
 * and on the inactive one otherwise; both are drawable resource ids.
 */
public class SearchFilter {

    private int id;
    private String name;
    private int activeBackground;
    private int deactiveBackground;

    public SearchFilter(int id, String name, int activeBackground, int deactiveBackground) {
        this.id = id;
        this.name = name;
        this.activeBackground = activeBackground;
        this.deactiveBackground = deactiveBackground;
    }

    /**
     * For duration filters this is the duration code (1 hourly to 5 yearly) that presenters
     * compare, as text, with a package's duration type; for sim card filters 0 is prepaid and 1
     * postpaid.
     */
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getActiveBackground() {
        return activeBackground;
    }

    public int getDeactiveBackground() {
        return deactiveBackground;
    }
}
