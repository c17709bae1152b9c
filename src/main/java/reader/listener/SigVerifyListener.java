package reader.listener;

import app.reader.util.KeywordSignatureData;

import java.util.ArrayList;

/** Signing and verifying: the engine asks for a signature value, hands over keyword hits and asks to verify one. */
public interface SigVerifyListener {
    void OnSetSigValue(long docCtx, int userTag, byte[] cert, byte[] fixSigner, byte[] unfixSigner, int isImage,
            byte[] data, byte[] imageData);

    boolean OnVerifySig(byte[] sigValue, byte[] digest, byte[] pdfHead, byte[] pdfHeadData, byte[] fileParam);

    void OnSetKeyWordSigData(ArrayList<KeywordSignatureData> hits);
}
