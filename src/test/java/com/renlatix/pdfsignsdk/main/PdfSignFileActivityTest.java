package com.renlatix.pdfsignsdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.renlatix.auseal.KTAuSeal;
import com.renlatix.pdfsignsdk.bean.SignVerifyInfo;
import com.renlatix.pdfsignsdk.utils.Utils;
import com.renlatix.secseal.SecPdfx;
import com.renlatix.secseal.SecPdfx3;
import com.renlatix.secseal.SecSeal;
import com.pelviro.PDFCoreData;
import com.pelviro.PDFLib;
import com.zalratec.bookreadpdf.bookreadslideview.PDFViewShowActivityTest;
import com.zalratec.bookreadpdf.bookreadslideview.YcanPDFReaderView;
import com.zalratec.bookreadpdf.bookreadslideview.YcanPDFReaderViewTest;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.util.Arrays;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The PDF engine and the SealEdc seal engine are absent: their wrappers skip the .so, Engine and Seal stand in for the calls signing makes, other natives answer 0/null. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"com.pelviro", "com.renlatix.secseal", "com.renlatix.auseal"},
        shadows = {YcanPDFReaderViewTest.ShadowPDFFileLib.class, PdfSignFileActivityTest.Engine.class,
                PdfSignFileActivityTest.NoSealEdc.class, PdfSignFileActivityTest.NoSealEdcX.class, PdfSignFileActivityTest.Seal.class,
                com.renlatix.auseal.ShadowKTAuSeal.class})
public class PdfSignFileActivityTest {

    @Implements(SecSeal.class)
    public static class NoSealEdc {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    @Implements(SecPdfx.class)
    public static class NoSealEdcX {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    private static final Provider BC = new BouncyCastleProvider();

    /** The PDF engine's document model: a three-page document whose signatures are kept as {digest (SM3 of the file signed), value, head}. */
    @Implements(PDFLib.class)
    public static class Engine {
        static final List<byte[][]> sigs = new ArrayList<>();
        static String file;

        @Implementation
        protected long openFile(long handle, String path, String password) {
            file = path;
            return 0;
        }

        @Implementation
        protected long GetPDFDoc(long handle) {
            return 1;
        }

        @Implementation
        protected long getMaxPage(long handle) {
            return 3;
        }

        @Implementation
        protected long getOriPageWidth(long handle, int page) {
            return 600;
        }

        @Implementation
        protected long getOriPageHeight(long handle, int page) {
            return 800;
        }

        @Implementation
        protected long IncUpdateAddSig(long doc, long update, int[] pages, int count, int type, float x, float y, float w, float h,
                byte[] rgb, byte[] alpha, long iw, long ih, float zoom, int annot, int color, byte[] head, int headLen, PDFCoreData d)
                throws Exception {
            sigs.add(new byte[][]{MessageDigest.getInstance("SM3", BC).digest(Files.readAllBytes(new File(file).toPath())), null, head});
            return 0;
        }

        @Implementation
        protected long ParseGetSigCount(long doc, long parse) {
            return sigs.size();
        }

        @Implementation
        protected long ParseGetSigIndex(long doc, long parse, int num, int gen) {
            return sigs.size();
        }

        @Implementation
        protected byte[] ParseGetSigDigest(long doc, long parse, int i, long size, PDFCoreData d) {
            return part(i, 0, d);
        }

        @Implementation
        protected byte[] ParseGetSigValue(long doc, long parse, int i, long size, PDFCoreData d) {
            return part(i, 1, d);
        }

        @Implementation
        protected byte[] ParseGetSigExtValue(long doc, long parse, int i, long size, PDFCoreData d) {
            return part(i, 2, d);
        }

        @Implementation
        protected long ParseSetSigValue(long doc, long parse, int i, byte[] value, int size) {
            sigs.get(i - 1)[1] = Arrays.copyOf(value, size);
            return 0;
        }

        private static byte[] part(int i, int k, PDFCoreData d) {
            byte[] v = sigs.get(i - 1)[k];
            ReflectionHelpers.setField(d, "handleRes", v == null ? 0 : v.length);
            return v;
        }
    }

    /** The SealEdc seal device: one SM2 seal key with its certificate; a seal value is PKCS#7 (SM3withSM2) over the seal image and the digest. */
    @Implements(SecPdfx3.class)
    public static class Seal {
        static final byte[] HEAD = "00003KT0000".getBytes();
        static KeyPair key;
        static X509Certificate cert;

        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected static String makePdfxHeadExt(int kind, String version, byte[] head) {
            System.arraycopy(HEAD, 0, head, 0, HEAD.length);
            return "";
        }

        @Implementation
        protected static String makeSigval(int index, String pin, int x, int y, String page, int ts, int local, byte[] png,
                byte[] hand, byte[] digest, byte[][] out) throws Exception {
            if (key == null) {
                KeyPairGenerator gen = KeyPairGenerator.getInstance("EC", BC);
                gen.initialize(new ECGenParameterSpec("sm2p256v1"));
                key = gen.generateKeyPair();
                X500Name name = new X500Name("CN=Seal A");
                cert = new JcaX509CertificateConverter().setProvider(BC).getCertificate(new JcaX509v3CertificateBuilder(name,
                        BigInteger.ONE, new Date(0L), new Date(4102444800000L), name, key.getPublic())
                        .build(new JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(key.getPrivate())));
            }
            CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
            gen.addSignerInfoGenerator(new JcaSimpleSignerInfoGeneratorBuilder().setProvider(BC).build("SM3withSM2", key.getPrivate(), cert));
            gen.addCertificate(new JcaX509CertificateHolder(cert));
            out[0] = gen.generate(new CMSProcessableByteArray(Arrays.concatenate(png, digest)), true).getEncoded();
            return "";
        }

        @Implementation
        protected static int verifyHeadExt(byte[] head, byte[][] out) {
            return Arrays.areEqual(Arrays.copyOf(head, HEAD.length), HEAD) ? 0 : -1;
        }

        @Implementation
        protected static String verifySigval(byte[] value, byte[] hand, byte[] digest, int index, String[] out) {
            try {
                CMSSignedData signed = new CMSSignedData(value);
                byte[] content = (byte[]) signed.getSignedContent().getContent();
                SignerInformation signer = signed.getSignerInfos().getSigners().iterator().next();
                X509Certificate c = new JcaX509CertificateConverter().setProvider(BC)
                        .getCertificate((X509CertificateHolder) signed.getCertificates().getMatches(signer.getSID()).iterator().next());
                int n = content.length - digest.length;
                if (!Arrays.areEqual(Arrays.copyOfRange(content, n, content.length), digest)
                        || !signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(BC).build(c))) {
                    return "签章验证失败";
                }
                String now = String.valueOf(System.currentTimeMillis() / 1000);
                out[0] = new JSONObject().put("name", c.getSubjectX500Principal().getName().substring(3))
                        .put("picture", Base64.encodeToString(Arrays.copyOf(content, n), Base64.NO_WRAP))
                        .put("starttime", String.valueOf(c.getNotBefore().getTime() / 1000)).put("endtime", String.valueOf(c.getNotAfter().getTime() / 1000))
                        .put("localtime", now).put("timestamp", now).put("signcert", Base64.encodeToString(c.getEncoded(), Base64.NO_WRAP)).toString();
                return null;
            } catch (Exception e) {
                return "签章验证失败";
            }
        }
    }

    private static int id(String name) {
        Application app = ApplicationProvider.getApplicationContext();
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private static String png(File to) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        try (FileOutputStream file = new FileOutputStream(to)) {
            file.write(out.toByteArray());
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The file is opened 200 ms after start, on a worker thread that posts back. */
    private static PdfSignFileActivity open(Intent intent) throws Exception {
        PdfSignFileActivity activity = Robolectric.buildActivity(PdfSignFileActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && PdfSignFileActivity.getPdfView(activity).getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return activity;
    }

    @Test
    public void pdfMadeHereOpensPagesAndWithoutSignaturesFailsVerification() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File image = new File(app.getCacheDir(), "page.png");
        png(image);
        File pdf = new File(app.getFilesDir(), "made.pdf");
        assertTrue(Utils.ImgToPdf(image.getPath(), pdf.getPath()));

        Intent intent = new Intent(app, PdfSignFileActivity.class)
                .putExtra("reqJson", "{\"mode\":\"1\",\"fileTitle\":\"Contract\",\"filePath\":\"" + pdf.getPath() + "\"}");
        PdfSignFileActivity activity = open(intent);
        YcanPDFReaderView reader = PdfSignFileActivity.getPdfView(activity);
        assertNotNull(reader.getAdapter());
        assertEquals("Contract", ((TextView) activity.findViewById(id("titleMes"))).getText().toString());
        reader.onPageChanged(1);
        assertEquals(" 2/3 ", ((TextView) activity.findViewById(id("pageNoView_text"))).getText().toString());

        activity.findViewById(id("verify_btn")).performClick();
        assertTrue(PdfSignFileActivity.getDialog(activity).isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sealAtAFixedLocationIsSignedSavedAndVerifiedWhileATamperedValueFails() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File image = new File(app.getCacheDir(), "seal.png");
        png(image);
        File pdf = new File(app.getFilesDir(), "deal.pdf");
        assertTrue(Utils.ImgToPdf(image.getPath(), pdf.getPath()));
        png(image);
        // The picked seal's file (no certificate serial fetched on this path).
        PdfSignFileSDKInstance.basePath = app.getFilesDir().getPath();
        File seal = new File(PdfSignFileSDKInstance.basePath + "/arch/null/1." + KTAuSeal.ext);
        seal.getParentFile().mkdirs();
        png(seal);
        app.getSharedPreferences("certMessage", 0).edit().putString("certName", "Seal A").commit();
        Engine.sigs.clear();
        Intent intent = new Intent(app, PdfSignFileActivity.class).putExtra("multiPoint", true).putExtra("fixedShowLocation", 1)
                .putExtra("fixedShowLocation0", new float[]{0, 300, 400})
                .putExtra("reqJson", "{\"mode\":\"3\",\"savePath\":\"" + app.getFilesDir() + "\",\"filePath\":\"" + pdf.getPath() + "\"}");
        PdfSignFileActivity activity = open(intent);

        // The picked seal comes back from PdfSignViewActivity; signing runs on a worker, then the file reopens and is verified.
        activity.onActivityResult(11, 11, new Intent().putExtra("sealId", "1").putExtra("sealPath", image.getPath()));
        for (int i = 0; i < 1000 && PdfSignFileActivity.getVerifyResults(activity).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(1, Engine.sigs.size());
        activity.findViewById(id("verify_btn")).performClick();
        Intent shown = shadowOf(activity).getNextStartedActivity();
        PdfSealVerifyActivity list = Robolectric.buildActivity(PdfSealVerifyActivity.class, shown).setup().get();
        ListView rows = list.findViewById(id("verify_list"));
        assertEquals("Seal A", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(id("sealName_txt"))).getText().toString());

        byte[][] sig = Engine.sigs.get(0);
        assertTrue(activity.OnVerifySig(sig[0], sig[1], sig[2], null, null));
        sig[1][sig[1].length - 1] ^= 1;
        assertFalse(activity.OnVerifySig(sig[0], sig[1], sig[2], null, null));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the placed seal's pixels are read when it is signed
    public void freelyPlacedSealIsSignedSavedAndVerified() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File image = new File(app.getCacheDir(), "free.png");
        png(image);
        File pdf = new File(app.getFilesDir(), "free.pdf");
        assertTrue(Utils.ImgToPdf(image.getPath(), pdf.getPath()));
        png(image);
        PdfSignFileSDKInstance.basePath = app.getFilesDir().getPath();
        File seal = new File(PdfSignFileSDKInstance.basePath + "/arch/null/2." + KTAuSeal.ext);
        seal.getParentFile().mkdirs();
        png(seal);
        app.getSharedPreferences("certMessage", 0).edit().putString("certName", "Seal A").commit();
        Engine.sigs.clear();
        PdfSignFileActivity activity = open(new Intent(app, PdfSignFileActivity.class)
                .putExtra("reqJson", "{\"mode\":\"2\",\"savePath\":\"" + app.getFilesDir() + "\",\"filePath\":\"" + pdf.getPath() + "\"}"));
        YcanPDFReaderView reader = PdfSignFileActivity.getPdfView(activity);
        reader.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        reader.layout(0, 0, 1080, 1920);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        // The picked seal is placed at the page centre; the confirm button signs it.
        activity.onActivityResult(11, 11, new Intent().putExtra("sealId", "2").putExtra("sealPath", image.getPath()));
        assertEquals(android.view.View.VISIBLE, activity.findViewById(id("sign_layout1")).getVisibility());
        activity.findViewById(id("signok_btn1")).performClick();
        for (int i = 0; i < 1000 && PdfSignFileActivity.getVerifyResults(activity).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(1, Engine.sigs.size());
        byte[][] sig = Engine.sigs.get(0);
        assertTrue(activity.OnVerifySig(sig[0], sig[1], sig[2], null, null));
    }

    @Test
    public void verifyScreenListsEachSignatureWithItsValidity() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        SignVerifyInfo info = new SignVerifyInfo();
        info.setName("Seal A");
        info.setPicture(png(new File(app.getCacheDir(), "seal.png")));
        info.setStarttime("1700000000");
        info.setEndtime("0");
        info.setLocaltime("1700000000");
        info.setTimestamp("1700000000");
        info.setSigncert("");
        ArrayList<SignVerifyInfo> list = new ArrayList<>();
        list.add(info);
        Intent intent = new Intent(app, PdfSealVerifyActivity.class).putExtra("pdfSignatureList", list)
                .putExtra("result", "验证通过").putExtra("ts", false);
        PdfSealVerifyActivity activity = Robolectric.buildActivity(PdfSealVerifyActivity.class, intent).setup().get();

        ListView rows = activity.findViewById(id("verify_list"));
        assertEquals(1, rows.getAdapter().getCount());
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Seal A", ((TextView) row.findViewById(id("sealName_txt"))).getText().toString());
        assertEquals("印章名称", ((TextView) row.findViewById(id("sealName_left"))).getText().toString());
        // An end time of "0" and a timestamp without "ts" show the placeholder.
        assertEquals("------ ------", ((TextView) row.findViewById(id("sealEndTime_txt"))).getText().toString());
        assertEquals("------ ------", ((TextView) row.findViewById(id("timeStamp_txt"))).getText().toString());
    }

    @Test
    public void pinLoginWithoutACertificateStaysOpenAndSaysSo() {
        SignFileLoginActivity activity = Robolectric.buildActivity(SignFileLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(id("password"))).setText("123456");
        activity.findViewById(id("OK_btn")).performClick();
        assertEquals("证书不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
