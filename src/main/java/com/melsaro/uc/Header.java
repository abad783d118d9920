/*
 * Builds a reusable top bar by inflating the header layout into itself. It exposes the back
 * button, extra icon, title and logo views as public fields so hosting screens can attach
 * listeners and set the title. Either constructor runs the setup once: it looks up the views,
 * hides the extra icon and sets the fixed name label. It then picks the title font from the saved
 * language preference and tints the background from the saved theme preference.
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

public class Header extends RelativeLayout {

    private Context context;
    public ImageView btnBack, imgExtra;
    public TextView txtTitle;
    public RelativeLayout mainHeader;
    public RoundedImageView imgNagarpalika;
    public TextView txtNagarPalikaName;

    /**
     * Used when the header is created in code; like the XML constructor it calls initView, so the
     * public fields are set before any caller can touch them.
     */
    public Header(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public Header(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {

        // Passing this as parent with attachToRoot true adds the layout's children to this
        // RelativeLayout, so the returned view is the header itself and the lookups below search
        // within it.
        View view = LayoutInflater.from(context).inflate(R.layout.header, this, true);

        btnBack = view.findViewById(R.id.btnBack);
        imgExtra = view.findViewById(R.id.imgExtra);
        txtTitle = view.findViewById(R.id.txtTitle);
        mainHeader = view.findViewById(R.id.mainHeader);


        imgNagarpalika = view.findViewById(R.id.imgNagarpalika);
        txtNagarPalikaName = view.findViewById(R.id.txtNagarPalikaName);

        // The extra menu icon is hidden by default
        imgExtra.setVisibility(View.INVISIBLE);

        // Must run after the lookups, because it writes to txtNagarPalikaName.
        setNagarPalikaLogo(context);


        // Only the exact stored value "gu" selects the Gujarati face; any other value falls to the
        // other font, and only the title gets a typeface here.
        if (Pref.getValue(context, Const.Gujarati, "").equals("gu")) {
            Typeface custom_font = Util.getGujarati(context, Typeface.NORMAL);
            txtTitle.setTypeface(custom_font);
        } else {
            Typeface regular = Util.Calibari(context);
            txtTitle.setTypeface(regular);
        }


        // The theme preference is read again for each branch; a value matching none of the three
        // constants leaves the layout's own background in place.
        if(Pref.getValue(context, Const.PREF_THEME,"").equals(Const.THEME_YELLOW)){
            mainHeader.setBackgroundColor(Color.parseColor("#c4df9b"));
        }else if(Pref.getValue(context, Const.PREF_THEME,"").equals(Const.THEME_GREEN)){
            mainHeader.setBackgroundColor(Color.parseColor("#fff79a"));
        }else if(Pref.getValue(context, Const.PREF_THEME,"").equals(Const.THEME_RED)){
            mainHeader.setBackgroundColor(Color.parseColor("#ebebeb"));
        }
    }

    /**
     * Ignores its parameter and always writes the same fixed label; the logo image keeps whatever
     * the layout defines.
     */
    private void setNagarPalikaLogo(Context activity) {
        txtNagarPalikaName.setText("ACME SOLUTIONS");
    }

}
