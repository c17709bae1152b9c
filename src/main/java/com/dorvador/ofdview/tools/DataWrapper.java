/*
 * Builds AnnotationModel objects for the view from parsed OFD annotations, and groups text runs
 * into lines. getAnnotationModel maps the annotation's type and subtype strings to an integer type
 * code and gathers the covered text for text-marking kinds. It then reads the optional parameters
 * map into styling, signature and stamp fields. When a view is supplied, it also converts the
 * boundary centre into view coordinates as a rotation centre. paragraphOFDTextLine stands alone
 * and splits text runs into lines using the horizontal extent of the whole list.
 */
package com.dorvador.ofdview.tools;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.document.Document;
import com.dorvador.ofdview.document.models.OFDAnnotation;
import com.dorvador.ofdview.document.models.OFDRectF;
import com.dorvador.ofdview.document.models.OFDText;
import com.dorvador.ofdview.document.models.PageWH;
import com.dorvador.ofdview.models.AnnotationModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataWrapper {

    /**
     * Takes the document from the view, so ofdView must not be null here, unlike in the
     * three-argument overload.
     */
    public static AnnotationModel getAnnotationModel(OFDView ofdView, OFDAnnotation ofdAnnotation){
        return getAnnotationModel(ofdView,ofdView.getDocument(),ofdAnnotation);
    }

    /**
     * The first pass finds the smallest left and largest right over all boundaries, with -1
     * meaning "not set yet". The second pass starts a new line at any run indented more than 5
     * units from that left edge. Any run ending more than 5 units short of the right edge closes
     * its line. Example with edges 10 and 200: A[10,200] opens [A]; B[10,120] joins it and, being
     * short, adds an empty list; C[30,200] is indented, so the empty list is dropped and [C]
     * begins, giving [[A,B],[C]]. Empty input returns an empty list.
     */
    public static List<List<OFDText>> paragraphOFDTextLine(List<OFDText> textList){
        List<List<OFDText>> lineTextList = new ArrayList<>();
        float left = -1.0f,right = -1.0f;
        for (int i = 0;i<textList.size();i++){
            OFDRectF rectF=textList.get(i).getBoundary();
            if(left == -1.0f){
                left = rectF.left;
            }else{
                left = left > rectF.left ? rectF.left : left;
            }
            if(right == -1.0f){
                right = rectF.right;
            }else{
                right = right < rectF.right ? rectF.right : right;
            }
        }
        for (int i= 0;i<textList.size();i++){
            OFDRectF rectF=textList.get(i).getBoundary();
            // An indented run always starts its own line; a pending empty list left by a short
            // previous run is removed first, so no empty line appears between them.
            if(rectF.left-left>5f){
                if (lineTextList.size()>0&&lineTextList.get(lineTextList.size()-1).size()==0){
                    lineTextList.remove(lineTextList.size()-1);
                }
                List<OFDText> ofdTexts =new ArrayList<>();
                ofdTexts.add(textList.get(i));
                lineTextList.add(ofdTexts);
                if(right-rectF.right>5f){
                    lineTextList.add(new ArrayList<OFDText>());
                }
            }else{
                // A non-indented run opens the first line if none exists yet, otherwise it joins
                // the last list, which may be the empty placeholder.
                if(lineTextList.size()==0){
                    List<OFDText> ofdTexts =new ArrayList<>();
                    ofdTexts.add(textList.get(i));
                    lineTextList.add(ofdTexts);
                }else{
                    lineTextList.get(lineTextList.size()-1).add(textList.get(i));
                }
                // A short run leaves an empty list for the next run to fill; if it is the last
                // run, the result ends with that empty list.
                if(right-rectF.right>5f){
                    lineTextList.add(new ArrayList<OFDText>());
                }
            }
        }
        return lineTextList;
    }

    /**
     * The type code stays 0 when no case below matches, and Link annotations return null, so
     * callers must handle a null result.
     */
    public static AnnotationModel getAnnotationModel(OFDView ofdView, Document document, OFDAnnotation ofdAnnotation) {
        int type = 0;
        String typeString = ofdAnnotation.getType();
        String subType = ofdAnnotation.getSubtype();
        boolean ofdTextFromAnnotation = false;
        List<OFDText> ofdTexts = null;
        boolean isVisible = ofdAnnotation.isVisible();
        String remark = ofdAnnotation.getRemark();
        int pageIndex = ofdAnnotation.getPage();
        String signsId = null;
        // A switch on a String throws NullPointerException if getType returns null.
        switch (typeString) {
            case "Highlight":
                if ("Highlight".equals(subType)) {
                    type = 1;
                } else if ("AddRevisions".equals(subType)) {//增加标记
                    type = 17;
                } else if ("RectHighlight".equals(subType)) {
                    type = 16;
                }
                // Text is gathered for every Highlight, even when the subtype matches none of the
                // branches and the type code stays 0.
                ofdTextFromAnnotation = true;
                break;
            case "Squiggly":
                if ("Squiggly".equals(subType)) {
                    ofdTextFromAnnotation = true;
                    type = 4;
                }
                break;
            case "Underline":
                if ("Underline".equals(subType)) {
                    type = 2;
                    ofdTextFromAnnotation = true;
                }
                break;
            case "Strikeout":
                if ("Strikeout".equals(subType)) {
                    type = 3;
                } else if ("DelRevisions".equals(subType)) {//删除标记
                    type = 18;
                } else if ("Replace".equals(subType)) {
                    type = 20;
                } else if ("RectHighlight".equals(subType)) {
                    type = 16;
                }
                // As with Highlight, every Strikeout gathers its covered text whatever the
                // subtype.
                ofdTextFromAnnotation = true;
                break;
            // Path kinds are drawn shapes and need no text, except Movedout, which turns text
            // gathering back on.
            case "Path":
                ofdTextFromAnnotation = false;
                if ("Rectangle".equals(subType)) {
                    type = 8;//矩形框
                } else if ("Oval".equals(subType)) {
                    type = 9;//椭圆
                } else if ("Line".equals(subType)) {
                    type = 10;//直线
                } else if ("Arrow".equals(subType)) {
                    type = 11;//箭头
                } else if ("Pencil".equals(subType) || "Tablet".equals(subType)) {//铅笔
                    type = 34;
                }else if ("InsertLine".equals(subType)) {
                    type = 19;
                } else if ("MovedIn".equals(subType)) {
                    type = 22;
                } else if ("Movedout".equals(subType)) {
                    type = 21;
                    ofdTextFromAnnotation = true;
                }
                break;
            case "Stamp":
                if ("Picture".equals(subType)) {
                    type = 26;
                } else if ("SignName".equals(subType)) {
                    type = 29;
                } else if ("Chapter".equals(subType)) {
                    type = 28;
                } else if ("FreeText".equals(subType)) {
                    type = 27;
                } else if ("NoteBox".equals(subType)) {
                    type = 38;
                } else if ("Pencil".equals(subType) || "Tablet".equals(subType)) {//铅笔
                    type = 7;
                } else if ("Stamp".equals(subType)) {
                    type = 42;//普通图章
                }
                break;
            // Any subtype other than Purpose, including null, gives 31.
            case "Watermark":
                if ("Purpose".equals(subType)) {
                    type = 32;
                } else {
                    type = 31;
                }
                break;
            case "SignaturePen":
                type = 7;
                break;
            case "Link":
                return null;
            default:
                break;
        }
        // Text lookup runs only for the kinds flagged above, after the type mapping is settled.
        if (ofdTextFromAnnotation) {
            ofdTexts = AnnotationPathUtils.collectTextInAnnotation(document, ofdAnnotation);
        }

        // Defaults apply when the annotation has no parameters or when reading stops early:
        // textmode 1, index -1, no keyPoint, unlocked.
        boolean isLock = false;
        int stampIndex = 0;
        String userId = null,datatag = null;
        PointF keyPoint = null;

        int textmode=1;
        int arrowType=0;
        boolean stroke=false;
        int framecolor = 0;
        float framewidth  = 0.0f;
        boolean signpicSingleLine = false;
        boolean verticalRotate = false;
        boolean horizontalRotate = false;
        String horizontAlalignment = "";
        String verticalAlignment = "";
        int signatureID = 0;
        String nameId=null;
        String stampType = null;
        int index=-1;
        String multisign = "0",fixsize = null;
        float linespacing = 0.0f;
        double theta = 0.0f;
        boolean hide = false;
        // All parameter reading shares one try block, so a parse failure (for example a
        // non-numeric fixsize or keyPoint) keeps the values read so far and the defaults for the
        // rest. The model is still built after the catch.
        try {
            Map<String, String> parameters = ofdAnnotation.getParameters();
            if(parameters!=null) {
                nameId = ViewUtils.getParamString(parameters, "name");

                // Only the exact lowercase string "true" hides the annotation; any other non-empty
                // value sets hide to false.
                String hide_value= ViewUtils.getParamString(parameters, "hide");
                if (!TextUtils.isEmpty(hide_value)) {
                    hide = hide_value.equals("true")?true:false;
                }
                index = ViewUtils.getParamInt(parameters, "index");

                fixsize = ViewUtils.getParamString(parameters, "fixsize");
                String fixposition = ViewUtils.getParamString(parameters, "fixposition");
                multisign = ViewUtils.getParamString(parameters, "multisign");
                theta = ViewUtils.getParamDouble(parameters, "theta");

                horizontalRotate = ViewUtils.getParamBoolean(parameters, "flipHorizontal");
                verticalRotate = ViewUtils.getParamBoolean(parameters, "flipVertical");

                horizontAlalignment = ViewUtils.getParamString(parameters, "horizontalalignment");
                verticalAlignment = ViewUtils.getParamString(parameters, "verticalalignment");
                arrowType = ViewUtils.getParamInt(parameters, "arrowType");
                stroke = ViewUtils.getParamBoolean(parameters, "stroke");
                ViewUtils.getParamInt(parameters, "framestyle");
                framecolor = ViewUtils.getParamColor(parameters, "framecolor");
                framewidth = ViewUtils.getParamFloat(parameters, "framewidth");
                linespacing = ViewUtils.getParamFloat(parameters, "linespacing");
                ViewUtils.getParamColor(parameters, "fillcolor");
                signpicSingleLine = ViewUtils.getParamBoolean(parameters, "signpicSingleline");

                // "userinfo.userid" is preferred; "userID" is read only when the first key gives
                // an empty value.
                userId = ViewUtils.getParamString(parameters, "userinfo.userid");
                if (TextUtils.isEmpty(userId)) {
                    userId = ViewUtils.getParamString(parameters, "userID");
                }
                // "userinfo.datatag" is read first, and "dataTag" is used only if that comes back
                // empty.
                if (TextUtils.isEmpty(datatag)) {
                    datatag = ViewUtils.getParamString(parameters, "userinfo.datatag");
                }
                if (TextUtils.isEmpty(datatag)) {
                    datatag = ViewUtils.getParamString(parameters, "dataTag");
                }

                // textmode "scaleText" replaces whatever type code the switch chose with 39.
                if (!TextUtils.isEmpty(parameters.get("textmode"))) {
                    String textMode = parameters.get("textmode");
                    if ("scaleText".equals(textMode)) {
                        type = 39;
                    }
                }
                isLock = ("true".equals(parameters.get("locked")));

                stampType = ViewUtils.getParamString(parameters, "stampType");
                stampIndex = ViewUtils.getParamInt(parameters, "stampIndex");

                // keyPoint must be exactly two space-separated numbers, e.g. "12.5 40" gives
                // PointF(12.5, 40). Any other count of parts leaves it null, and a non-number
                // throws and ends parameter reading.
                if (!TextUtils.isEmpty(parameters.get("keyPoint"))) {
                    String keyPoint_str = parameters.get("keyPoint");
                    String[] points = keyPoint_str.split(" ");
                    if (points.length == 2) {
                        float x = Float.parseFloat(points[0]);
                        float y = Float.parseFloat(points[1]);
                        keyPoint = new PointF(x, y);
                    }
                }

                // signsid is read only when both fixposition and fixsize are present. When both
                // parse to 1, the type becomes 33 and textmode 2, overriding even the scaleText
                // type set earlier.
                if (!TextUtils.isEmpty(fixposition) && !TextUtils.isEmpty(fixsize)) {
                    int fixsizeTemp = Integer.parseInt(fixsize);
                    int fixpositionTemp = Integer.parseInt(fixposition);
                    signsId = ViewUtils.getParamString(parameters, "signsid");
                    if (fixsizeTemp == 1 && fixpositionTemp == 1) {
                        type = 33;
                        textmode = 2;
                    }
                }
                // Read last, so any earlier exception leaves the signature id at 0.
                signatureID = ViewUtils.getParamInt(parameters, "SignRef");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Without a view the density passed to the model is 0.
        float density = ofdView != null ? ofdView.getPageRadio(pageIndex) : 0.0f;

        OFDRectF boundary = ViewUtils.getAnnotationBoundary(ofdAnnotation);
        // The model starts with a transparent colour and zero width, then
        // applyAnnotationAppearance reads the annotation's appearance into it before the remaining
        // fields are copied.
        AnnotationModel annotationModel = new AnnotationModel(pageIndex, type, Color.TRANSPARENT, 0.0f, density, ofdAnnotation.getCreator(),userId,datatag);
        AnnotationPathUtils.applyAnnotationAppearance(ofdAnnotation, annotationModel);
        annotationModel.setId(ofdAnnotation.getId());
        annotationModel.setOfdTexts(ofdTexts);
        annotationModel.setType(typeString);
        annotationModel.setSignsid(signsId);
        annotationModel.setCreator(ofdAnnotation.getCreator());
        annotationModel.setLock(isLock);
        annotationModel.setParameters(ofdAnnotation.getParameters());
        annotationModel.setIndex(index);
        annotationModel.setMultisign(multisign);
        annotationModel.setVisible(isVisible);
        annotationModel.setSignPicSingleLine(signpicSingleLine);
        annotationModel.setHide(hide);
        annotationModel.setLinespacing(linespacing);
        annotationModel.setRemark(remark);
        annotationModel.setTheta(theta);
        annotationModel.setKeyPoint(keyPoint);

        annotationModel.setFrameColor(framecolor);
        annotationModel.setFramewidth(framewidth);


        annotationModel.setNameID(nameId);
        annotationModel.setLastModDate(ofdAnnotation.getLastModDate());
        annotationModel.setArrowType(arrowType);
        annotationModel.setVerticalRotate(verticalRotate);
        annotationModel.setHorizontalRotate(horizontalRotate);
        annotationModel.setTextStroke(stroke);
        annotationModel.setTextMode(textmode);
        annotationModel.setStampType(stampType);
        annotationModel.setStampIndex(stampIndex);
        annotationModel.setSignatureId(signatureID);
        annotationModel.setHorizontAlalignment(horizontAlalignment);
        annotationModel.setVerticalAlignment(verticalAlignment);
        // The rotation centre is computed only with a view. The boundary is copied so the stored
        // boundary stays in page coordinates. In content-box mode, the copy is shifted by the
        // content box origin before getZoomXYPage maps it. Example: centre (100,150) with content
        // box origin (20,30) becomes (80,120) before mapping.
        if (ofdView!=null){
            OFDRectF annotBoundary = new OFDRectF(boundary);
            if (ofdView.isContentBox()){
                PageWH pageWHInfo = ofdView.getPageInfoMap().get(pageIndex);
                if (pageWHInfo!=null){
                    annotBoundary.offset(-pageWHInfo.getContentBox().left,-pageWHInfo.getContentBox().top);
                }
            }
            float [] centerXY = ofdView.getZoomXYPage(pageIndex,annotBoundary.centerX(), annotBoundary.centerY());
            annotationModel.setRotateCenterX(centerXY[0]);
            annotationModel.setRotateCenterY(centerXY[1]);
        }
        // The final flags mark the model as freshly loaded: unmodified, not excluded from saving,
        // and drawn with its box.
        annotationModel.setPage(pageIndex);
        annotationModel.setModify(false);
        annotationModel.setBoundary(boundary);
        annotationModel.setNoSave(false);
        annotationModel.setDrawBox(true);
        return annotationModel;
    }

}
