// Stand-in for the colour-picker library: swatches around the hue wheel and an optional hex field.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * This stub builds the picker from clickable child swatches that can be found by their hex content
 * description; the library's ColorPickerView is a single View that draws its wheel itself.
 */
public class ColorPickerView extends LinearLayout {
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    private static final int PER_ROW = 6;
    private final LinearLayout swatches;
    private EditText colorEdit;
    private int selectedColor;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context, int initialColor, int density, boolean showColorEdit, int editTextColor) {
        super(context);
        setOrientation(VERTICAL);
        selectedColor = initialColor;
        swatches = new LinearLayout(context);
        swatches.setOrientation(VERTICAL);
        addView(swatches);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < density; i++) {
            if (i % PER_ROW == 0) {
                row = new LinearLayout(context);
                swatches.addView(row);
            }
            final int color = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
            View swatch = new View(context);
            swatch.setBackground(new ColorDrawable(color));
            swatch.setContentDescription(String.format("#%06X", 0xFFFFFF & color));
            swatch.setTag(color);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(color, true);
                }
            });
            row.addView(swatch, new LayoutParams(size, size));
        }
        if (showColorEdit) {
            colorEdit = new EditText(context);
            colorEdit.setSingleLine(true);
            colorEdit.setTextColor(editTextColor);
            addView(colorEdit);
            colorEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString().trim();
                    if (text.startsWith("#") && (text.length() == 7 || text.length() == 9)) {
                        try {
                            select(Color.parseColor(text), false);
                        } catch (IllegalArgumentException e) {
                            // not a colour yet: keep the last selection
                        }
                    }
                }
            });
        }
        select(initialColor, true);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    // Marks the chosen swatch (the others are drawn smaller) and, unless the hex field is the
    // source, writes the colour into it.
    private void select(int color, boolean updateEdit) {
        boolean changed = color != selectedColor;
        selectedColor = color;
        for (int r = 0; r < swatches.getChildCount(); r++) {
            LinearLayout row = (LinearLayout) swatches.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                View swatch = row.getChildAt(i);
                float scale = swatch.getTag().equals(color) ? 1f : 0.8f;
                swatch.setScaleX(scale);
                swatch.setScaleY(scale);
            }
        }
        if (updateEdit && colorEdit != null) {
            colorEdit.setText(Color.alpha(color) == 0xFF
                    ? String.format("#%06X", 0xFFFFFF & color) : String.format("#%08X", color));
        }
        if (changed && listener != null) {
            listener.onColorSelected(color);
        }
    }
}
