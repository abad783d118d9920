/*
 * Builds the same kind of top bar as the plain header, but inflates the work-log layout, which
 * adds a search icon. Hosting screens reach every view through public fields, then show icons or
 * attach listeners after construction. Both constructors call initView once. It finds the views,
 * hides the extra and search icons, and sets the fixed name label. It then picks the title font
 * from the language preference and tints the background from the theme preference.
 */
package com.melsaro.uc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaro.Utils.Const;
import com.melsaro.Utils.Pref;
import com.melsaro.Utils.RoundedImageView;
import com.melsaro.Utils.Util;
import com.melsaro.mexpmgr.R;

public class HeaderWorkLog extends RelativeLayout {

    private Context context;
    public ImageView btnBack, imgExtra,imgSearch;
    public TextView txtTitle;
    public RelativeLayout mainHeader;
    public RoundedImageView imgNagarpalika;
    public TextView txtNagarPalikaName;

    /**
     * Code-only constructor; it shares initView with the XML constructor so both paths yield fully
     * wired fields.
     */
    public HeaderWorkLog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HeaderWorkLog(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Attaching to this makes the inflated children part of the header itself, so findViewById
        // below searches only this bar.
        View view = LayoutInflater.from(context).inflate(R.layout.header_worklog, this, true);
        btnBack = view.findViewById(R.id.btnBack);
        imgExtra = view.findViewById(R.id.imgExtra);
        txtTitle = view.findViewById(R.id.txtTitle);
        mainHeader = view.findViewById(R.id.mainHeader);
        imgNagarpalika = view.findViewById(R.id.imgNagarpalika);
        txtNagarPalikaName = view.findViewById(R.id.txtNagarPalikaName);
        // The lookup id is the lowercase imgsearch, unlike the field name; it has to match the id
        // in header_worklog, or the call below gets null and throws.
        imgSearch = view.findViewById(R.id.imgsearch);

        // The extra menu and search icons are hidden by default
        imgExtra.setVisibility(View.INVISIBLE);
        // INVISIBLE rather than GONE keeps both icons in the layout's measured space, so a screen
        // that later shows one does not shift neighbouring views.
        imgSearch.setVisibility(View.INVISIBLE);
        // Runs after the lookups because it writes to txtNagarPalikaName.
        setNagarPalikaLogo(context);
        // Only the exact value "gu" chooses the Gujarati face for the title; every other stored
        // value, including none, uses the other font.
        if (Pref.getValue(context, Const.Gujarati, "").equals("gu")) {
            Typeface custom_font = Util.getGujarati(context, Typeface.NORMAL);
            txtTitle.setTypeface(custom_font);
        } else {
            Typeface regular = Util.Calibari(context);
            txtTitle.setTypeface(regular);
        }

        // Each branch reads the theme preference again; an unmatched theme leaves the background
        // defined in header_worklog.
        if(Pref.getValue(context, Const.PREF_THEME,"").equals(Const.THEME_YELLOW)){
            mainHeader.setBackgroundColor(Color.parseColor("#c4df9b"));
        }else if(Pref.getValue(context, Const.PREF_THEME,"").equals(Const.THEME_GREEN)){
            mainHeader.setBackgroundColor(Color.parseColor("#fff79a"));
        }else if(Pref.getValue(context, Const.PREF_THEME,"").equals(Const.THEME_RED)){
            mainHeader.setBackgroundColor(Color.parseColor("#ebebeb"));
        }
    }
    /**
     * Ignores its parameter and sets the same fixed label on every call, leaving the logo image as
     * laid out.
     */
    private void setNagarPalikaLogo(Context activity) {
        txtNagarPalikaName.setText("ACME SOLUTIONS");

    }
}
