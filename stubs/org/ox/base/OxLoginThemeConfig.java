// Stand-in for the one-click login SDK's auth-page theme (org.ox, not on Maven): keeps the values it is given.
package org.ox.base;

import java.util.HashMap;
import java.util.Map;

public class OxLoginThemeConfig {
    public static class Clause {
        public final String name;
        public final String url;

        public Clause(String name, String url) {
            this.name = name;
            this.url = url;
        }
    }

    private final Map<String, Object> values = new HashMap<>();

    public Object get(String key) { return values.get(key); }

    public void setAuthWindowModel(int v) { values.put("authWindowModel", v); }
    public void setNavColor(int v) { values.put("navColor", v); }
    public void setNavText(String v) { values.put("navText", v); }
    public void setNavTextColor(int v) { values.put("navTextColor", v); }
    public void setLogoImgResId(int v) { values.put("logoImgResId", v); }
    public void setLogoFrames(int w, int h) { values.put("logoFrames", new int[]{w, h}); }
    public void setLogoHidden(boolean v) { values.put("logoHidden", v); }
    public void setNumberColor(int v) { values.put("numberColor", v); }
    public void setNumberSize(float v) { values.put("numberSize", v); }
    public void setSloganTextColor(int v) { values.put("sloganTextColor", v); }
    public void setSloganTextSize(float v) { values.put("sloganTextSize", v); }
    public void setLoginBtnText(String v) { values.put("loginBtnText", v); }
    public void setLoginBtnTextSize(float v) { values.put("loginBtnTextSize", v); }
    public void setLoginBtnTextColor(int v) { values.put("loginBtnTextColor", v); }
    public void setLoginBtnBackgroundResId(int v) { values.put("loginBtnBackgroundResId", v); }
    public void setClauseTextFormat(String format, Clause... clauses) { values.put("clauseTextFormat", format); values.put("clauses", clauses); }
    public void setClauseColor(int base, int clause) { values.put("clauseColor", new int[]{base, clause}); }
    public void setPrivacyState(boolean v) { values.put("privacyState", v); }
    public void setPrivacyTextSize(float v) { values.put("privacyTextSize", v); }
    public void setPrivacyCheckBoxHidden(boolean v) { values.put("privacyCheckBoxHidden", v); }
    public void setAuthBackgroundResId(int v) { values.put("authBackgroundResId", v); }
    public void setAuthBgLandResId(int v) { values.put("authBgLandResId", v); }
    public void setDialogWindowBgResId(int v) { values.put("dialogWindowBgResId", v); }
    public void setClausePageBackImgAlignParentLeft(boolean v) { values.put("clausePageBackImgAlignParentLeft", v); }
    public void setClausePageBackImgResId(int v) { values.put("clausePageBackImgResId", v); }
    public void setClausePageNavColor(int v) { values.put("clausePageNavColor", v); }
    public void setClausePageNavTextColor(int v) { values.put("clausePageNavTextColor", v); }
    public void setClausePageBackImgParams(int w, int h) { values.put("clausePageBackImgParams", new int[]{w, h}); }
    public void setOperatorTermsPunctuationMarks(boolean v) { values.put("operatorTermsPunctuationMarks", v); }
}
