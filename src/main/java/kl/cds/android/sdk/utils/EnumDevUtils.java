/*
 * Builds the application/container/certificate tree that a personal policy reports, in two ways.
 * One walks the native provider directly, and the other regroups a flat list of JDevice entries by
 * application name. Each container gets a CertInfo holding Base64 sign and encryption public keys
 * and certificates. Every export is attempted separately and its failure is swallowed, so a
 * missing key or certificate leaves its field null instead of aborting the walk. getPublicKey
 * chooses the RSA or ECC export from the container type.
 */
package kl.cds.android.sdk.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.norroro.sdk.helper.log.LogLiteSdk;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

import kl.cds.android.sdk.bean.policy.PersonalPolicyParams;
import kl.certdevice.JDevice;
import kl.certdevice.JDeviceEnroll;
import kl.certdevice.constant.ContainerType;
import kl.certdevice.exception.DeviceException;
import kl.certdevice.loader.ProviderLoader;
import kl.certdevice.provider.ProviderMgr;
import kl.security.asn1.AbstractAsnObject;

public class EnumDevUtils {

    /**
     * Keeps list order and duplicates; used to test whether an application name is already
     * grouped.
     */
    public static List<String> GetAllAppNames(List<PersonalPolicyParams.DevApplication> list){
        List<String> newlist = new ArrayList<>();
        for (PersonalPolicyParams.DevApplication devApp:list){
            newlist.add(devApp.app_name);
        }
        return newlist;
    }

    /**
     * Only the first provider and its first device are enumerated; any DeviceException from the
     * walk is logged and the applications collected so far are returned.
     */
    public static List<PersonalPolicyParams.DevApplication> enumAppAndCons_new(){
        List<PersonalPolicyParams.DevApplication> retList = new ArrayList();
        try {
            // With no providers this throw is caught below, so the caller gets an empty list, not
            // an exception.
            if(ProviderMgr.getProviders().length<=0){
                throw new DeviceException(-1, "初始化");
            }
            long provider = ProviderMgr.getProviders()[0].getHandle();
            String[] devices = ProviderLoader.enumDevice(provider);
            if(devices.length>0){
                long device = ProviderLoader.connect(provider,devices[0]);
                //枚举应用
                String [] apps = ProviderLoader.enumApplication(provider, device);
                if(apps.length<=0){
                    return retList;
                }
                for (String appName : apps) {
                    PersonalPolicyParams.DevApplication app = new PersonalPolicyParams.DevApplication();
                    app.app_name = appName;//得到appName
                    long appHandle = ProviderLoader.openApplication(provider,device,appName);
                    //枚举容器
                    String[] strs = ProviderLoader.enumContainer(provider,appHandle);
                    // An application with no containers is still added, but its cons stays null
                    // here, whereas enumAppAndCons gives it an empty list.
                    if(strs.length>0){
                        app.cons = new ArrayList<>();
                        for (String cName: strs){

                            PersonalPolicyParams.DevContainer dev = new PersonalPolicyParams.DevContainer();
                            dev.con_name = cName;
                            long containerHandle = ProviderLoader.openContainer(provider,appHandle,cName);//得到container
                            PersonalPolicyParams.CertInfo certInfo = new PersonalPolicyParams.CertInfo();
                            //导出公钥
                            TryExportPublickey(certInfo,provider,containerHandle);

                            //从device中读取证书
                            TryExportCert(certInfo,provider,containerHandle);

                            dev.con_cert_info = certInfo;
                            app.cons.add(dev);
                        }
                    }
                    retList.add(app);
                }
            }

        } catch (DeviceException e) {
            LogLiteSdk.e("enum dev for cds policy failed" + e.getMessage());
            e.printStackTrace();
        }
        return retList;
    }

    /**
     * Sign (true) and encryption (false) certificates are tried independently, so a failure on one
     * still lets the other be filled; both are encoded with NO_WRAP, so there are no line breaks.
     */
    private static void TryExportCert(PersonalPolicyParams.CertInfo certInfo, long provider, long containerHandle) {
        try{
            AbstractAsnObject ab = ProviderLoader.exportCertificate(provider,containerHandle,true);
            if(ab!=null){
                certInfo.sign_cert = (Base64.encodeToString(ab.getEncoded(),Base64.NO_WRAP));
            }
        }catch (Exception ex){

        }
        try{
            AbstractAsnObject ab = ProviderLoader.exportCertificate(provider,containerHandle,false);
            if(ab!=null){
                certInfo.enc_cert = (Base64.encodeToString(ab.getEncoded(),Base64.NO_WRAP));
            }
        }catch (Exception ex){

        }
    }
    /**
     * Public keys use Base64.DEFAULT, which inserts line breaks, unlike the certificates above; if
     * the container type cannot be read, neither key is set.
     */
    private static void TryExportPublickey(PersonalPolicyParams.CertInfo certInfo, long provider, long containerHandle) {
        try{
            ContainerType type = ProviderLoader.getContainerType(provider,containerHandle);

            {
                PublicKey pk = getPublicKey(type, provider, containerHandle, true);
                if(pk!=null){
                    certInfo.sign_cert_public_key = Base64.encodeToString(pk.getEncoded(),Base64.DEFAULT);
                }
            }
            {
                PublicKey pk = getPublicKey(type, provider, containerHandle, false);
                if(pk!=null){
                    certInfo.enc_cert_public_key = Base64.encodeToString(pk.getEncoded(),Base64.DEFAULT);
                }
            }
        }catch (DeviceException ex){

        }
    }


    /**
     * Groups entries by app name: (A,c1), (A,c2), (B,"") gives A with [c1, c2] and B with an empty
     * cons list. Entries with an empty app name are skipped.
     */
    public static List<PersonalPolicyParams.DevApplication> enumAppAndCons(List<JDevice> jDeviceList){
        List<PersonalPolicyParams.DevApplication> list = new ArrayList<>();
        for (JDevice j:jDeviceList){
            if(TextUtils.isEmpty(j.getAppName())) continue;//如果应用为空触发下一个一个
            PersonalPolicyParams.DevApplication tmpApp = null;
            // When a name is already present the loop keeps the last matching entry, and the new
            // container is appended to that existing entry's cons.
            if(GetAllAppNames(list).contains(j.getAppName())){
                for (PersonalPolicyParams.DevApplication a : list){
                    if(a.app_name.equals(j.getAppName())){
                        tmpApp = a;
                    }
                }
            }
            boolean isNewApp = false;
            if(tmpApp==null) {
                tmpApp = new PersonalPolicyParams.DevApplication();
                isNewApp = true;
            }

            tmpApp.app_name = (j.getAppName());
            if(isNewApp)
                tmpApp.cons = (new ArrayList<>());
            // An entry without a container name still makes sure its application exists, but it
            // adds no container.
            if(!TextUtils.isEmpty(j.getConName())){
                PersonalPolicyParams.DevContainer devCon = new PersonalPolicyParams.DevContainer();
                devCon.con_name = j.getConName();
                devCon.con_cert_info = (enumCertInfo(j));
                tmpApp.cons.add(devCon);
            }
            if(isNewApp)
                list.add(tmpApp);
        }
        return list;
    }
    /**
     * Each of the four exports sits in its own try except the two public keys, which share one: if
     * the sign key export throws, the encryption key is not attempted. All four values use
     * Base64.DEFAULT.
     */
    public static PersonalPolicyParams.CertInfo enumCertInfo(JDevice j){
        PersonalPolicyParams.CertInfo certInfo = new PersonalPolicyParams.CertInfo();
        JDeviceEnroll enroll = new JDeviceEnroll(j);
        PublicKey pk1 ;
        PublicKey pk2;
        try {
            pk1 = enroll.exportPublicKey(true);
            if(pk1!=null){
                certInfo.sign_cert_public_key = (Base64.encodeToString(pk1.getEncoded(),Base64.DEFAULT));
            }
            pk2 = enroll.exportPublicKey(false);
            if(pk2!=null){
                certInfo.enc_cert_public_key = (Base64.encodeToString(pk2.getEncoded(),Base64.DEFAULT));
            }
        }catch (Exception e){

        }

        AbstractAsnObject ab;
        try {
            ab = enroll.exportCertificate(true);
            if(ab!=null){
                certInfo.sign_cert = (Base64.encodeToString(ab.getEncoded(),Base64.DEFAULT));
            }
        }catch (Exception e){

        }
        try {
            ab = enroll.exportCertificate(false);
            if(ab!=null){
                certInfo.enc_cert = (Base64.encodeToString(ab.getEncoded(),Base64.DEFAULT));
            }
        }catch (Exception e){

        }

        return certInfo;
    }

    /**
     * Containers that are neither RSA nor ECC, and any export failure, give null, which the
     * callers treat as "no key".
     */
    private static PublicKey getPublicKey(ContainerType containerType,long providerHandle,long containerId,boolean isSignContainer){
        try {
            // 按容器类型导出公钥
            switch (containerType) {
                case RSA:
                    // 获取证书公钥
                    return  ProviderLoader.exportRsaPublicKey(providerHandle,containerId,isSignContainer);
                case ECC:
                    // 获取证书公钥
                    return ProviderLoader.exportEccPublicKey(providerHandle,containerId,isSignContainer);
                default:
            }
            return null;
        }catch (DeviceException e){
            return null;
        }
    }
}
