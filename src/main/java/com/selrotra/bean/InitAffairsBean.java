/*
 * Groups one department container, one region container and one themes container in a single
 * object, each null until its setter runs. It holds no project list and does nothing beyond
 * storing and returning the three references.
 */
package com.selrotra.bean;

public class InitAffairsBean {

    private AffairsDeptsBean depts;
    private AffairsRegionsBean regions;
    private AffairsThemesBean themes;

    public AffairsDeptsBean getDepts() {
        return depts;
    }

    public AffairsRegionsBean getRegions() {
        return regions;
    }

    public AffairsThemesBean getThemes() {
        return themes;
    }

    public void setDepts(AffairsDeptsBean depts) {
        this.depts = depts;
    }

    public void setRegions(AffairsRegionsBean regions) {
        this.regions = regions;
    }

    public void setThemes(AffairsThemesBean themes) {
        this.themes = themes;
    }


}
