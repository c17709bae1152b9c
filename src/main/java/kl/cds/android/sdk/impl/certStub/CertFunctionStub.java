/*
 * Performs certificate operations on a crypto device. It enumerates signing and encryption
 * certificates across a provider's applications and containers, exports public keys, makes Base64
 * PKCS#7 signatures and PKCS#10 requests, imports issued certificates, enveloped key pairs and PFX
 * files, and exports the current certificates. Most methods wrap the device stub's current device
 * in a new JDeviceEnroll on every call. Algorithm, key length and dual-certificate mode come from
 * the SDK init parameters. importPfx may create an application and container and switch the device
 * stub to that device, so later calls act on it.
 */
package kl.cds.android.sdk.impl.certStub;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kl.cds.android.sdk.bean.CertBindParams;
import kl.cds.android.sdk.bean.CertEntity;
import kl.cds.android.sdk.bean.InitParams;
import kl.cds.android.sdk.bean.PinParams;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.android.sdk.exception.ImplImportPFXErrorCode;
import kl.cds.android.sdk.exception.ImportPFXException;
import kl.cds.android.sdk.impl.CdsSdkExImpl;
import kl.cds.android.sdk.utils.CdsApiUtil;
import kl.cds.android.sdk.utils.LogCdsAndroidSdk;
import kl.certdevice.JDevice;
import kl.certdevice.JDeviceEnroll;
import kl.certdevice.JDeviceMgr;
import kl.certdevice.bean.DeviceInfo;
import kl.certdevice.constant.AsymmAlgorithm;
import kl.certdevice.constant.ContainerType;
import kl.certdevice.exception.DeviceError;
import kl.certdevice.exception.DeviceException;
import kl.certdevice.loader.ProviderLoader;
import kl.certdevice.provider.ProviderMgr;
import kl.certdevice.util.JDeviceUtil;
import kl.certdevice.util.PFXUtils;
import kl.security.gb.Identifiers;
import kl.security.pki.x509.Certificate;

import org.apache.commons.codec.binary.Base64;

public class CertFunctionStub extends AbstractCert implements Cert.CertFunction {

    public CertFunctionStub(CdsSdkExImpl cdsSdkEx) {
        super(cdsSdkEx);
    }

    @Override
    public List<CertBindParams> enumCertWithSameCspName(String csp_name) throws DeviceException {

        LogCdsAndroidSdk.d(String.format(Locale.getDefault(), "csp_name=%s", csp_name));
        List<CertBindParams> retList = new ArrayList<>();
        // If the named provider fails to load, the method logs a warning and returns an empty
        // list; it does not throw.
        if (!ProviderMgr.loadProvider(csp_name, cdsSdkEx.mContext)) {
            LogCdsAndroidSdk.w("loadProvider failed");
            return retList;
        }
        // Reads the handle of the first entry in the provider list once loading has succeeded.
        long provHandle = ProviderMgr.getProviders()[0].getHandle();
        LogCdsAndroidSdk.d(String.format(Locale.getDefault(), "provHandle=%d", provHandle));

        String[] devNameArr = ProviderLoader.enumDevice(provHandle);
        if (devNameArr == null || devNameArr.length == 0) {
            LogCdsAndroidSdk.w(String.format(Locale.getDefault(), "enumDevice length=0，csp_name=%s,provHandle=%d", csp_name,provHandle));
            return retList;
        }
        // Only the first enumerated device is connected and searched; any other devices are
        // ignored.
        String devName = devNameArr[0];
        LogCdsAndroidSdk.d(String.format(Locale.getDefault(), "enum devName：%s", devName));

        long devHandle = ProviderLoader.connect(provHandle,devName);
        LogCdsAndroidSdk.d(String.format(Locale.getDefault(), "devHandle=%d", devHandle));

        String[] appNameArr = ProviderLoader.enumApplication(provHandle, devHandle);
        LogCdsAndroidSdk.d(String.format(Locale.getDefault(), "enum appNames：%s", Arrays.toString(appNameArr)));

        // Device info is read once and attached to every entry built for this device.
        DeviceInfo deviceInfo = ProviderLoader.getDeviceInfo(provHandle, devHandle);
        for (String currentAppName : appNameArr) {
            LogCdsAndroidSdk.d(String.format(Locale.getDefault(), "enum current appName：%s", currentAppName));

            long appHandle = ProviderLoader.openApplication(provHandle,devHandle, currentAppName);

            String[] conNameArr = ProviderLoader.enumContainer(provHandle, appHandle);
            LogCdsAndroidSdk.d(String.format(Locale.getDefault(), "enum conNames：%s", Arrays.toString(conNameArr)));

            for (String currentConName : conNameArr) {
                LogCdsAndroidSdk.d(String.format(Locale.getDefault(), "enum current conName：%s", currentConName));

                long conHandle = ProviderLoader.openContainer(provHandle,appHandle, currentConName);
                // Any container type other than RSA is labelled SM2.
                String conTypeStr = ProviderLoader.getContainerType(provHandle, conHandle).equals(ContainerType.RSA) ? "RSA" : "SM2";
                LogCdsAndroidSdk.d(String.format(Locale.getDefault(), "enum conType：%s", conTypeStr));

                CertBindParams certBindParams = null;
                Certificate sigCert = null;
                Certificate encCert = null;

                // A failed signing certificate export is logged and treated as absent, so that
                // container is skipped and the enumeration carries on.
                try {
                    sigCert = ProviderLoader.exportCertificate(provHandle,conHandle,true);
                } catch (DeviceException e) {
                    LogCdsAndroidSdk.e("exportCertificate failed", e);
                }

                // A container produces an entry only if it holds a signing certificate. The
                // encryption certificate is optional; when present it is added to the same entity
                // after the entry is built.
                if (sigCert != null) {
                    CertEntity certEntity = new CertEntity(sigCert, null);
                    certBindParams = new CertBindParams();
                    certBindParams.setCertEntity(certEntity);
                    certBindParams.setDeviceInfo(deviceInfo);
                    certBindParams.setCspName(csp_name);
                    certBindParams.setCertType(conTypeStr);
                    certBindParams.setDevName(devName);
                    certBindParams.setAppName(currentAppName);
                    certBindParams.setConName(currentConName);
                    try {
                        encCert = ProviderLoader.exportCertificate(provHandle,conHandle,false);
                    } catch (DeviceException e) {
                        e.printStackTrace();
                    }
                    if (encCert != null) {
                        certEntity.setEncCert(encCert);
                    }
                }

                if (null != certBindParams) {
                    LogCdsAndroidSdk.d(certBindParams.toString());
                    retList.add(certBindParams);
                }
                // Handles are released in nested order: each container after its checks, each
                // application after its containers, and the device connection at the very end.
                ProviderLoader.closeContainer(provHandle, conHandle);
            }
            ProviderLoader.closeApplication(provHandle, appHandle);
        }
        ProviderLoader.disConnect(provHandle,devHandle);
        return retList;
    }

    @Override
    public PublicKey exportPublicKey(boolean isSignKey) throws CdsSdkException, DeviceException {

        // Gets the device from the SDK object directly, whereas the other methods in this class go
        // through the device stub.
        return new JDeviceEnroll(cdsSdkEx.getJDevice()).exportPublicKey(isSignKey);
    }

    @Override
    public String genB64PKCS7Sign(byte[] msg) throws CdsSdkException {
        // The device produces the PKCS#7 signature over msg, and the raw bytes are Base64-encoded
        // on a single line with no chunking.
        byte[] dataSign = new JDeviceEnroll(cdsSdkEx.devStub.getJDevice()).p7Sign(msg);
        return new String(Base64.encodeBase64(dataSign));
    }
    @Override
    public String genPKCS10Request() throws CdsSdkException {
        InitParams initParams = cdsSdkEx.getInitParams();

        // An SM4-ECB OID is supplied only in dual-certificate mode; single mode passes null.
        String cmkAlgoOID = null;
        if(initParams.cert_type_is_dual_cert) {
            cmkAlgoOID = Identifiers.id_cn_gmj_algo_sm4_ecb.toString();
        }
        // The subject is fixed, and the algorithm is resolved from its common name in the init
        // parameters. The fourth argument occupies the isNonceFirst slot of the overload below; it
        // is fixed to true here, and no nonce or timestamp is sent.
        byte[] bytP10Req = new JDeviceEnroll(cdsSdkEx.devStub.getJDevice()).genP10Req(
                "C=CN, CN=P10",
                AsymmAlgorithm.valueOfByCommonName(initParams.cert_type_key_asymm_algo),
                initParams.cert_type_key_bit_length,
                true,
                cmkAlgoOID);

        return new String(Base64.encodeBase64(bytP10Req));
    }

    @Override
    public String genPKCS10Request(boolean isNonceFirst, String nonce, String timeStamp) throws CdsSdkException {
        InitParams initParams = cdsSdkEx.getInitParams();

        String cmkAlgoOID = null;
        if(initParams.cert_type_is_dual_cert) {
            cmkAlgoOID = Identifiers.id_cn_gmj_algo_sm4_ecb.toString();
        }

        // Same request as the no-argument form, except that isNonceFirst, nonce and timeStamp are
        // passed through unchanged.
        byte[] bytP10Req = new JDeviceEnroll(cdsSdkEx.devStub.getJDevice()).genP10Req(
                "C=CN, CN=P10",
                AsymmAlgorithm.valueOfByCommonName(initParams.cert_type_key_asymm_algo),
                initParams.cert_type_key_bit_length,
                isNonceFirst,
                cmkAlgoOID,
                nonce,
                timeStamp);

        return new String(Base64.encodeBase64(bytP10Req));
    }

    @Override
    public void importCert(String b64SignCert, String b64EncCert, String b64EnvelopedKeyPair) throws CdsSdkException, DeviceException {

        // The signing certificate is required in every mode and is imported first. The other two
        // arguments are checked and used only in dual mode, so single mode ignores them even if
        // they are blank.
        CdsApiUtil.notBlank(b64SignCert, "b64SignCert");
        InitParams initParams = cdsSdkEx.getInitParams();

        JDeviceEnroll jDeviceEnroll = new JDeviceEnroll(cdsSdkEx.devStub.getJDevice());
        jDeviceEnroll.importCertificate(true, Base64.decodeBase64(b64SignCert.getBytes()));
        if (initParams.cert_type_is_dual_cert) {
            CdsApiUtil.notBlank(b64EncCert, "b64EncCert");
            CdsApiUtil.notBlank(b64EnvelopedKeyPair, "b64EnvelopedKeyPair");
            // In dual mode, the enveloped key pair is imported before the encryption certificate.
            // The key pair's algorithm is resolved from the init parameters.
            jDeviceEnroll.importKeyPair(
                    AsymmAlgorithm.valueOfByCommonName(initParams.cert_type_key_asymm_algo),
                    Base64.decodeBase64(b64EnvelopedKeyPair.getBytes()));
            jDeviceEnroll.importCertificate(false, Base64.decodeBase64(b64EncCert.getBytes()));
        }
    }

    @Override
    public String importPfx(boolean isOnlySignCert,String pfxPath, String pfxPin, PinParams pinParams, String certType) throws CdsSdkException, DeviceException {

        // No device name is given; devices are matched by the configured application and container
        // names.
        final String devName = null;
        final String appName = cdsSdkEx.getInitParams().cert_device_application_name;
        final String containerName = cdsSdkEx.getInitParams().cert_device_container_name;

        //第一步：尝试更新devStub
        List<JDevice> allDevices = JDeviceMgr.enumDevice();
        // If any device already matches, the device stub keeps its current device and no
        // application or container is created.
        List<JDevice> validDevices = JDeviceUtil.filterDevice(allDevices, devName, appName, containerName);
        // first csp device.
        if (validDevices.isEmpty()) {
            // With no match, the application is created on the first enumerated device, which
            // throws if there are no devices at all. The device, SO and user PINs come from
            // pinParams.
            JDeviceMgr.createApplication(
                    allDevices.get(0),
                    appName,
                    pinParams.devicePin.getBytes(),
                    pinParams.soPin,
                    pinParams.userPin);
            // Enumerates again so that the device now carrying the new application can be found,
            // then adds the container to it.
            JDeviceMgr.createContainer(
                    JDeviceUtil.filterDevice(JDeviceMgr.enumDevice(), null, appName, null).get(0),
                    containerName);

            validDevices = JDeviceUtil.filterDevice(JDeviceMgr.enumDevice(), null, appName, containerName);
            JDevice jDevice = validDevices.get(0);
            // Points the device stub at the newly prepared device, so the import below and later
            // calls use it.
            cdsSdkEx.devStub.setJDevice(jDevice);
        }

        //第二步：导入pfx
        if (validDevices.isEmpty()) {
            throw new DeviceException(0, "Don`t have validDevices. Can not import pfx!");
        }
        //Identify sign and enc cert in pfx
        byte[] bytesPfx;
        boolean isSignCert;
        String localAlgorithmType;
        // Any failure while reading the file or parsing it with the PIN is reported the same way,
        // as a DeviceException with code 0.
        try {
            bytesPfx = PFXUtils.getPfxByte(pfxPath);
            //Verify that the pfx type is correct
            isSignCert = PFXUtils.isSignCert(bytesPfx, pfxPin);
            //Identify the algorithm type of the pfx
            localAlgorithmType = PFXUtils.getCertType(bytesPfx, pfxPin);
        } catch (Exception e) {
            throw new DeviceException(0, "Pfx type format failed!");
        }

        // The mode and the PFX content must agree. For example, isOnlySignCert=true with a
        // non-signing PFX gives LOCAL_SIGN_CERT_TYPE_ERROR, and the reverse gives
        // LOCAL_ENC_CERT_TYPE_ERROR.
        if (isOnlySignCert && !isSignCert) {
            throw new ImportPFXException(ImplImportPFXErrorCode.LOCAL_SIGN_CERT_TYPE_ERROR);
        }

        if(!isOnlySignCert && isSignCert){
            throw new ImportPFXException(ImplImportPFXErrorCode.LOCAL_ENC_CERT_TYPE_ERROR);
        }

        // 判断导入的证书是否与本地同算法下证书一致
        if (!isOnlySignCert && !localAlgorithmType.equals(certType)){
            // This is reached only for encryption imports whose detected algorithm differs from
            // certType; signing imports skip the comparison.
            throw new ImportPFXException(ImplImportPFXErrorCode.LOCAL_DIFFERENT_ALGORITHM_ERROR);
        }
        JDeviceEnroll certDevCert = new JDeviceEnroll(cdsSdkEx.devStub.getJDevice());
        // The PFX is imported as a signing or encryption credential according to its detected
        // content, and the detected algorithm type is returned.
        certDevCert.importPfx(pfxPin, isSignCert, bytesPfx);
        return localAlgorithmType;
    }

    @Override
    public CertEntity outputCert(boolean isOutputEncCert) throws CdsSdkException, DeviceException {
        JDeviceEnroll jDeviceEnroll = new JDeviceEnroll(cdsSdkEx.devStub.getJDevice());
        Certificate signCert;
        Certificate encCert = null;
        // A missing signing certificate (SAR_CERTNOTFOUNDERR) becomes null rather than an error;
        // any other device error is rethrown.
        try {
            signCert = jDeviceEnroll.exportCertificate(true);
        } catch (DeviceException e) {
            if (e.getError() == DeviceError.SAR_CERTNOTFOUNDERR) {
                LogCdsAndroidSdk.w("导出签名证书，出现证书不存在");
                signCert = null;
            } else {
                throw e;
            }
        }

        // The encryption certificate is read only on request. It stays null whether it was not
        // requested or is not found, so callers such as the status check cannot tell those two
        // cases apart.
        if (isOutputEncCert) {
            try {
                encCert = jDeviceEnroll.exportCertificate(false);
            } catch (DeviceException e) {
                if (e.getError() == DeviceError.SAR_CERTNOTFOUNDERR) {
                    LogCdsAndroidSdk.w("导出加密证书，出现证书不存在");
                } else {
                    throw e;
                }
            }
        }
        return new CertEntity(signCert, encCert);
    }
}
