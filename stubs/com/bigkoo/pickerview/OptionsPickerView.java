/*
 * Stand-in for Android-PickerView's OptionsPickerView (3.x call shapes), which no registry serves:
 * a linked three-level choice asked as three list dialogs in turn, calling back with the three
 * positions. Text sizes and colours are left to the dialog theme.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder builder;
    private List options1, options2, options3;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List options1Items, List options2Items, List options3Items) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
    }

    /**
     * The library shows the three levels as linked wheels in one view, but this stub asks them as
     * three list dialogs in turn. It also needs all three lists, where the library accepts null
     * for options2 or options3.
     */
    public void show() {
        ask(options1, new Choice() {
            @Override
            public void chosen(final int one) {
                ask((List) options2.get(one), new Choice() {
                    @Override
                    public void chosen(final int two) {
                        ask((List) ((List) options3.get(one)).get(two), new Choice() {
                            @Override
                            public void chosen(int three) {
                                builder.listener.onOptionsSelect(one, two, three, null);
                            }
                        });
                    }
                });
            }
        });
    }

    private interface Choice {
        void chosen(int position);
    }

    private void ask(List items, final Choice choice) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setCancelable(builder.cancelable)
                .setItems(texts, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choice.chosen(which);
                    }
                })
                .show();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;
        private boolean cancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /**
         * This stub ignores the colour and text size setters, which the library applies to its
         * wheels.
         */
        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder setContentTextSize(int size) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
