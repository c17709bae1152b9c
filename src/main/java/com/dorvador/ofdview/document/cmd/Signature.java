/*
 * Gson-mapped inputs and outputs for the engine's signature commands: applying a seal, signing at
 * a position or at found text, listing certificates and seals, reading signature values and
 * verifying. Inputs are filled through setters or public fields and serialized; outputs are filled
 * by parsing and read through getters, which give null when the engine leaves a key out. Page
 * ranges arrive either as plain strings or as Range objects reduced to strings.
 */
package com.dorvador.ofdview.document.cmd;

import java.util.List;
import com.dorvador.ofdview.document.models.OFDSignature;
import com.dorvador.ofdview.document.models.OesCert;
import com.dorvador.ofdview.document.models.Range;
import com.dorvador.ofdview.document.models.Seal;
import com.dorvador.ofdview.document.models.SignBase64;
import com.dorvador.ofdview.document.models.VerifyInfo;
import com.dorvador.ofdview.document.models.Watermark;

import com.google.gson.annotations.SerializedName;

/** Inputs and outputs of the engine's signature commands. */
public class Signature {
    public static class ApplySign {
        public static class Input {
            @SerializedName("OesName")
            private String oesName;
            @SerializedName("SealId")
            private String sealId;
            @SerializedName("Password")
            private String password;

            public void setOesName(String oesName) {
                this.oesName = oesName;
            }

            public void setSealId(String sealId) {
                this.sealId = sealId;
            }

            public void setPassword(String password) {
                this.password = password;
            }
        }
    }

    public static class GetCertList {
        public static class Output {
            @SerializedName("CertList")
            private List<OesCert> certList;

            public List<OesCert> getCertList() {
                return certList;
            }
        }
    }

    public static class GetSealList {
        public static class Output {
            @SerializedName("SealList")
            private List<Seal> sealList;

            public List<Seal> getSealList() {
                return sealList;
            }
        }
    }

    public static class GetSignatureValue {
        public static class Input {
            /**
             * The range is a plain string here, unlike Sign, which takes a Range object.
             */
            @SerializedName("Range")
            private String range;

            public void setRange(String range) {
                this.range = range;
            }
        }
        public static class Output {
            @SerializedName("Signs")
            private List<SignBase64> signs;

            public List<SignBase64> getSigns() {
                return signs;
            }
        }
    }

    public static class GetSignaturesInfo {
        public static class Output {
            @SerializedName("SignInfos")
            private List<OFDSignature> signInfos;

            public List<OFDSignature> getSignInfos() {
                return signInfos;
            }
        }
    }

    public static class KeyWordSign {
        public static class Input {
            public String OesName;
            public String Password;
            public String SealId;
            /**
             * The four flags default to false and, being primitives, are always written.
             */
            public boolean KeyWordAll;
            public boolean WholeWord;
            public boolean CaseSensitive;
            public boolean SBCSensitive;
            public SearchParameter SearchParam;

            /** Which occurrence of which text, in which pages, the seal goes on. */
            public static class SearchParameter {
                public String Range;
                /**
                 * Index defaults to 0 and is written even when never set.
                 */
                public int Index;
                public String Text;
            }
        }
    }

    public static class Sign {
        public static class Input {
            /**
             * pageRange and range are separate keys: setPageRange fills PageRange, while
             * setWatermark fills Range together with Watermark.
             */
            @SerializedName("PageRange")
            private String pageRange;
            @SerializedName("OesName")
            private String oesName;
            @SerializedName("SealId")
            private String sealId;
            @SerializedName("Password")
            private String password;
            @SerializedName("Sign")
            private boolean sign;
            /**
             * The position defaults to 0,0 when setXPos and setYPos are not called.
             */
            @SerializedName("XPos")
            private float xPos;
            @SerializedName("YPos")
            private float yPos;
            /**
             * pageSeal is a primitive flag written as false unless setPageSeal(true) is called;
             * pageSealPos stays null until set.
             */
            @SerializedName("PageSeal")
            private boolean pageSeal;
            @SerializedName("PageSealPos")
            private String pageSealPos;

            @SerializedName("Range")
            private String range;
            @SerializedName("Watermark")
            private Watermark watermark;

            /**
             * Takes the string from range.getRange(), so a null Range throws before the watermark
             * is stored.
             */
            public void setWatermark(Range range, Watermark watermark) {
                this.range = range.getRange();
                this.watermark = watermark;
            }

            /**
             * Same conversion as setWatermark: the Range is reduced to its string at call time, so
             * later changes to that Range are not seen.
             */
            public void setPageRange(Range pageRange) {
                this.pageRange = pageRange.getRange();
            }

            public void setOesName(String oesName) {
                this.oesName = oesName;
            }

            public void setSealId(String sealId) {
                this.sealId = sealId;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public void setSign(boolean sign) {
                this.sign = sign;
            }

            public void setXPos(float xPos) {
                this.xPos = xPos;
            }

            public void setYPos(float yPos) {
                this.yPos = yPos;
            }

            public void setPageSeal(boolean pageSeal) {
                this.pageSeal = pageSeal;
            }

            public void setPageSealPos(String pageSealPos) {
                this.pageSealPos = pageSealPos;
            }
        }
    }

    public static class Verify {
        public static class Input {
            @SerializedName("Range")
            private String range;

            public void setRange(String range) {
                this.range = range;
            }
        }
        public static class Output {
            /**
             * Null when the engine's reply has no VerifyInfos key.
             */
            @SerializedName("VerifyInfos")
            private List<VerifyInfo> verifyInfos;

            public List<VerifyInfo> getVerifyInfos() {
                return verifyInfos;
            }
        }
    }
}
