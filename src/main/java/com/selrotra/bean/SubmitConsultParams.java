/*
 * Groups a title, content and type string with a list of attachment entries; the nested AnnexList
 * type describes one entry by key, file name and file type.
 */
package com.selrotra.bean;

import java.util.List;

public class SubmitConsultParams {

    private String consultTitle;
    private String consultContent;
    private String consultType;
    /**
     * The setter stores the caller's list reference rather than a copy, so later changes to that
     * list show through getAnnexList; it is null until set, so callers should check before
     * iterating.
     */
    private List<AnnexList> annexList;

    public List<AnnexList> getAnnexList() {
        return annexList;
    }

    public String getConsultContent() {
        return consultContent;
    }

    public String getConsultTitle() {
        return consultTitle;
    }

    public String getConsultType() {
        return consultType;
    }

    public void setAnnexList(List<AnnexList> annexList) {
        this.annexList = annexList;
    }

    public void setConsultContent(String consultContent) {
        this.consultContent = consultContent;
    }

    public void setConsultTitle(String consultTitle) {
        this.consultTitle = consultTitle;
    }

    public void setConsultType(String consultType) {
        this.consultType = consultType;
    }

    /**
     * Static nested, so entries can be created without an enclosing SubmitConsultParams instance
     * and then collected into the list passed to setAnnexList.
     */
    public static class AnnexList {

        private String annexKey;
        private String annexFileName;
        private String annexFileType;

        public String getAnnexFileName() {
            return annexFileName;
        }

        public String getAnnexFileType() {
            return annexFileType;
        }

        public String getAnnexKey() {
            return annexKey;
        }

        public void setAnnexFileName(String annexFileName) {
            this.annexFileName = annexFileName;
        }

        public void setAnnexFileType(String annexFileType) {
            this.annexFileType = annexFileType;
        }

        public void setAnnexKey(String annexKey) {
            this.annexKey = annexKey;
        }
    }
}
