/*
 * Holds the visual settings of a calendar view: text colors, text sizes, a drawable, a typeface, a
 * week start offset, and flags for the month title, header and weekday row. The constructor first
 * fills colors and sizes from app resources in setDefaults. Then, when an AttributeSet is given,
 * parseAttributes overrides them from the CalendarStyle styleable. Each color and size lookup
 * falls back to the current getter value, and that order is what makes the resource values the
 * defaults. Some setter names differ from the field they write, so each such setter and call site
 * is tagged below with its real target field.
 */
package calendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import gm.R;

public class CalendarStyle {

    /**
     * Stays null until setTypeface is called; neither setDefaults nor parseAttributes assigns it.
     */
    private Typeface typeface;
    /**
     * Written only by parseAttributes, and only when attrs is non-null; it is null when the
     * attribute is absent, since getDrawable is given no fallback.
     */
    private Drawable drawable;

    private int textColor;
    private int todayTextColor;
    private int dayTextColor;
    private int disabledTextColor;
    private int headerTextColor;
    private int weekdayTextColorSelected;
    /**
     * Holds a color int rather than a resource id; it is written by setWeekdayTextColor and read
     * from a color attribute.
     */
    private int selectedDrawable;
    private int selectedTextColor;

    private float headerTextSize;
    private float weekdayTextSize;
    private float dayTextSize;
    /**
     * Only parseAttributes changes this flag and showHeader, since neither has a setter.
     */
    private boolean showMonthTitle = false;

    /**
     * setWeekOffset is the only writer besides this initializer, and it keeps the value within 0
     * to 6.
     */
    private int weekOffset = 0;

    private boolean showHeader = false;
    private boolean showWeekDays = true;

    /**
     * The Context must be non-null, because setDefaults reads resources from it even when attrs is
     * null.
     */
    public CalendarStyle(Context context, AttributeSet attrs) {
        setDefaults(context);
        parseAttributes(context, attrs);
    }

    /**
     * Writes headerTextColor, the value getHeaderTextColor returns; setHeaderTextColor, by
     * contrast, writes selectedTextColor.
     */
    public void setSelectedDrawableColor(@ColorInt int color) {
        this.headerTextColor = color;
    }

    public void setDayTextSize(float textSize) {
        this.dayTextSize = textSize;
    }

    public void setHeaderTextSize(float textSize) {
        this.headerTextSize = textSize;
    }

    public void setWeekdayTextSize(float textSize) {
        this.weekdayTextSize = textSize;
    }

    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
    }

    public void setTodayTextColor(@ColorInt int todaytextColor) {
        this.todayTextColor = todaytextColor;
    }

    /**
     * Function used to set week offset value. 0 -> Sunday, 1 -> Monday, 2 -> Tuesday.. 6 -> Saturday.
     * Default value is 0.
     * Note: This value should be in range 0 to 6. If the value is out of range, RuntimeException will be thrown.
     *
     * @param offset Week offset value in range  0 to 6.
     */
    public void setWeekOffset(int offset) {
        if (offset < 0 || offset > 6) {
            throw new RuntimeException("Week offset can only be between 0 to 6. 0->Sun, 1->Mon, 2->Tue, " +
                    "3->Wed, 4->Thu, 5->Fri, 6->Sat");
        }
        this.weekOffset = offset;
    }

    public int getWeekdayTextColorSelected() {
        return weekdayTextColorSelected;
    }

    public int getSelectedDrawable() {
        return selectedDrawable;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public int getDayTextColor() {
        return dayTextColor;
    }

    public int getDisabledTextColor() {
        return disabledTextColor;
    }

    public int getHeaderTextColor() {
        return headerTextColor;
    }

    public float getDayTextSize() {
        return dayTextSize;
    }

    public float getHeaderTextSize() {
        return headerTextSize;
    }

    public float getWeekdayTextSize() {
        return weekdayTextSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTodayTextColor() {
        return todayTextColor;
    }

    public int getWeekOffset() {
        return weekOffset;
    }

    public boolean isShowWeekDays() {
        return showWeekDays;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public boolean isShowMonthTitle() {
        return showMonthTitle;
    }

    /**
     * Colors and sizes fall back to their current values, but showMonthTitle, showHeader,
     * showWeekDays and weekOffset fall back to fixed literals. A second call whose attrs lack
     * those entries therefore resets them to false, false, true and 0.
     */
    public void parseAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Passing 0 for both the default style attribute and resource means only attrs and the
            // current theme supply values.
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CalendarStyle, 0, 0);
            try {
                final int textColor = typedArray.getColor(R.styleable.CalendarStyle_calendarTextColor, getTextColor());
                setTextColor(textColor);

                this.drawable = typedArray.getDrawable(R.styleable.CalendarStyle_calendarDrawable);

                final int todayTextColor = typedArray.getColor(R.styleable.CalendarStyle_calendarTodayTextColor, getTodayTextColor());
                setTodayTextColor(todayTextColor);

                final int dayTextColor = typedArray.getColor(R.styleable.CalendarStyle_calendarDayTextColor, getDayTextColor());
                // Goes through setSelectedTextColor, which stores into dayTextColor, so
                // getDayTextColor reads it back.
                setSelectedTextColor(dayTextColor);

                final int disabledTextColor = typedArray.getColor(R.styleable.CalendarStyle_calendarDisabledTextColor, getDisabledTextColor());
                setDisabledTextColor(disabledTextColor);

                final boolean showMonthTitle = typedArray.getBoolean(R.styleable.CalendarStyle_calendarShowMonthTitle, false);
                this.showMonthTitle = showMonthTitle;

                final boolean showHeader = typedArray.getBoolean(R.styleable.CalendarStyle_calendarShowHeader, false);
                this.showHeader = showHeader;

                final boolean showWeekDays = typedArray.getBoolean(R.styleable.CalendarStyle_calendarShowWeekDays, true);
                setShowWeekDays(showWeekDays);

                final float headerTextSize = typedArray.getDimension(R.styleable.CalendarStyle_calendarHeaderTextSize, getHeaderTextSize());
                setHeaderTextSize(headerTextSize);

                final float weekdayTextSize = typedArray.getDimension(R.styleable.CalendarStyle_calendarWeekdayTextSize, getWeekdayTextSize());
                setWeekdayTextSize(weekdayTextSize);

                final float dayTextSize = typedArray.getDimension(R.styleable.CalendarStyle_calendarDayTextSize, getDayTextSize());
                setDayTextSize(dayTextSize);

                final int headerTextColor = typedArray.getColor(R.styleable.CalendarStyle_calendarHeaderTextColor, getHeaderTextColor());
                // setSelectedDrawableColor stores this into headerTextColor.
                setSelectedDrawableColor(headerTextColor);

                final int weekDayTextColorSelected = typedArray.getColor(R.styleable.CalendarStyle_calendarWeekdayTextColorSelected, getWeekdayTextColorSelected());
                setWeekdayTextColorSelected(weekDayTextColorSelected);

                final int selectedTextColor = typedArray.getColor(R.styleable.CalendarStyle_calendarSelectedTextColor, getSelectedTextColor());
                // setHeaderTextColor stores this into selectedTextColor, the value
                // getSelectedTextColor returns.
                setHeaderTextColor(selectedTextColor);

                final int selectedDrawable = typedArray.getColor(R.styleable.CalendarStyle_calendarSelectedDrawable, getSelectedDrawable());
                // setWeekdayTextColor stores this into the selectedDrawable field.
                setWeekdayTextColor(selectedDrawable);

                final int weekOffset = typedArray.getColor(R.styleable.CalendarStyle_calendarWeekOffset, 0);
                // If the value is out of range, setWeekOffset throws here; the finally block still
                // recycles the array, and every field set above keeps its new value.
                setWeekOffset(weekOffset);
            } finally {
                // Recycling hands the array back to the framework; it must not be read afterwards,
                // and the finally block makes sure this runs even when a setter throws.
                typedArray.recycle();
            }
        }
    }


    /**
     * Public, so calling it again resets all colors and sizes; it leaves the flags, weekOffset,
     * drawable and typeface untouched. The setter-to-field mapping applies here too: for example,
     * setSelectedTextColor fills dayTextColor and setHeaderTextColor fills selectedTextColor.
     */
    public void setDefaults(Context context) {
        setHeaderTextSize(context.getResources().getDimension(R.dimen.b));
        setWeekdayTextSize(context.getResources().getDimension(R.dimen.c));
        setDayTextSize(context.getResources().getDimension(R.dimen.a));
        setTextColor(ContextCompat.getColor(context, R.color.g));
        setTodayTextColor(ContextCompat.getColor(context, R.color.h));
        setSelectedTextColor(ContextCompat.getColor(context, R.color.c));
        setDisabledTextColor(ContextCompat.getColor(context, R.color.e));
        setSelectedDrawableColor(ContextCompat.getColor(context, R.color.f));
        setWeekdayTextColorSelected(ContextCompat.getColor(context, R.color.a));
        setHeaderTextColor(ContextCompat.getColor(context, R.color.d));
        setWeekdayTextColor(ContextCompat.getColor(context, R.color.b));
    }

    public void setWeekdayTextColorSelected(int weekdayTextColorSelected) {
        this.weekdayTextColorSelected = weekdayTextColorSelected;
    }

    /**
     * Writes the selectedDrawable field, which getSelectedDrawable returns.
     */
    public void setWeekdayTextColor(int selectedDrawable) {
        this.selectedDrawable = selectedDrawable;
    }

    public void setShowWeekDays(boolean showWeekDays) {
        this.showWeekDays = showWeekDays;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Writes selectedTextColor, not headerTextColor.
     */
    public void setHeaderTextColor(int headerTextColor) {
        this.selectedTextColor = headerTextColor;
    }

    /**
     * Writes dayTextColor, the value getDayTextColor returns.
     */
    public void setSelectedTextColor(int selectedTextColor) {
        this.dayTextColor = selectedTextColor;
    }

    public void setDisabledTextColor(int disabledTextColor) {
        this.disabledTextColor = disabledTextColor;
    }

}
