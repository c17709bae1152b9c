/*
 * Declares the operations of a certificate and crypto SDK, and each method returns a Result
 * holding an error code, messages and an optional payload. SMF_Initialize and
 * SMF_InitializeOffline yield the SMFCtx that PIN, certificate, signing, message and key-agreement
 * calls take. Digest and cipher work either in one call or as init, update and final, with the
 * init call returning a context for the later steps. SSL calls follow the same pattern: SMF_SSLNew
 * derives an SMFSslCtx from an SMFCtx, and connect, send, receive, shutdown and free all take that
 * SSL context.
 */
package com.kl.saic;

import com.kl.saic.bean.Result;
import com.kl.saic.bean.SMFCipherCtx;
import com.kl.saic.bean.SMFCtx;
import com.kl.saic.bean.SMFDigestCtx;
import com.kl.saic.bean.SMFSslCtx;

import java.security.cert.X509Certificate;
import java.util.Map;

import kl.cds.android.sdk.bean.AuthFinalResults;
import kl.cds.android.sdk.bean.AuthInitResults;
import kl.cds.android.sdk.constant.TypeAuth;
import kl.certdevice.bean.ECCPublicKeyBlob;
import kl.certdevice.bean.ResultBlobAndHandle;
import kl.certdevice.constant.SymnCipher;

public interface ISMFInterface {

	Result<Boolean> SMF_Initialize_pre(String clsName, String... params);

	Result<SMFCtx> SMF_Initialize(String addr, String clsName);

	/**
	 * Same result type as the two-argument form, with an extra hsmPath string.
	 */
	Result<SMFCtx> SMF_Initialize(String addr, String clsName, String hsmPath);

	/**
	 * Takes the context returned by one of the initialize calls.
	 */
	Result SMF_Uninitialize(SMFCtx smfCtx);

	Result SMF_AutoRegisterUser(Map<String, Object> map, String addr, String... params);

	Result<AuthInitResults> SMF_AuthApply(TypeAuth typeAuth, Map<String, String> map);

	Result<AuthFinalResults> SMF_AuthFinal(Map<String, Object> map);

	Result<String> SMF_CertBind(String addr, String userId, String certSn);

	Result<SMFCtx> SMF_InitializeOffline(String policy, String requestID);

	Result<String> SMF_GetCid(SMFCtx smfCtx);

	Result SMF_ResetAll(SMFCtx smfCtx);

	Result SMF_PinResetOffline(SMFCtx smfCtx, String pin1, String pin2);

	Result SMF_PinReset(SMFCtx smfCtx, String pin);

	Result<Integer> SMF_ChangePin(SMFCtx smfCtx, String oldPin, String newPin);

	Result<Integer> SMF_VerifyPin(SMFCtx smfCtx, String pin);

	Result<Boolean> SMF_SetDFK(String addr);

	Result<Boolean> SMF_clear();

	Result<ECCPublicKeyBlob> SMF_ExportEccPublicKey(SMFCtx smfCtx);

	Result<String> SMF_ExportCertificate(SMFCtx smfCtx, boolean isEncode);

	Result<Byte> SMF_SignData(SMFCtx smfCtx, byte[] data);

	Result SMF_VerifyData(SMFCtx smfCtx, String addr, byte[] data, byte[] addr2);

	Result<Byte> SMF_ExECCEncrypt(SMFCtx smfCtx, String addr, byte[] data);

	Result<Byte> SMF_ExECCDecrypt(SMFCtx smfCtx, byte[] data);

	Result<Byte> SMF_Digest(String addr, byte[] data);

	/**
	 * The returned SMFDigestCtx is what SMF_DigestUpdate and SMF_DigestFinal take; SMF_Digest
	 * above does the whole job in one call with no context.
	 */
	Result<SMFDigestCtx> SMF_DigestInit(String addr);

	Result SMF_DigestUpdate(SMFDigestCtx smfDigestCtx, byte[] data);

	Result<Byte> SMF_DigestFinal(SMFDigestCtx smfDigestCtx);

	/**
	 * The returned SMFCipherCtx feeds SMF_CipherUpdate and SMF_CipherFinal, while SMF_Cipher takes
	 * one more byte array and returns its output in a single call.
	 */
	Result<SMFCipherCtx> SMF_CipherInit(String addr, byte[] data, byte[] data2, int num);

	Result<Byte> SMF_Cipher(String addr, byte[] data, byte[] data2, byte[] data3, int num);

	Result<Byte> SMF_CipherUpdate(SMFCipherCtx smfCipherCtx, byte[] data);

	Result<Byte> SMF_CipherFinal(SMFCipherCtx smfCipherCtx);

	/**
	 * The two overloads differ only by the optional X509Certificate array.
	 */
	Result SMF_VerifyMessage(SMFCtx smfCtx, byte[] data, byte[] addr1, X509Certificate[] x509Certificates);

	Result SMF_VerifyMessage(SMFCtx smfCtx, byte[] data, byte[] addr);

	/**
	 * The overload below omits the isChain flag.
	 */
	Result<Byte> SMF_SignMessage(SMFCtx smfCtx, boolean isAttached, boolean isChain, byte[] data);

	Result<Byte> SMF_SignMessage(SMFCtx smfCtx, boolean isAttached, byte[] data);

	Result<Byte> SMF_EncryptMessage(SMFCtx smfCtx, String[] users, SymnCipher symnCipher, byte[] data);

	Result<Byte> SMF_DecryptMessage(SMFCtx smfCtx, byte[] data);

	Result<String> SMF_GetCertInfo(SMFCtx smfCtx, int i, boolean isEncode);

	Result<String> SMF_GetCertInfoByOid(SMFCtx smfCtx, String addr, boolean isEncode);

	Result<Integer> SMF_CertState(SMFCtx smfCtx, boolean isOnline);

	/**
	 * The Offline forms of enroll, update, renew and delay return a Result<String>, while install
	 * and revoke offline return a plain Result; every online form returns a plain Result.
	 */
	Result<String> SMF_CertEnrollOffline(SMFCtx smfCtx, String addr);

	Result SMF_CertEnroll(SMFCtx smfCtx, String pin);

	Result SMF_CertInstallOffline(SMFCtx smfCtx, String addr);

	Result SMF_CertInstall(SMFCtx smfCtx);

	Result<String> SMF_CertUpdateOffline(SMFCtx smfCtx);

	Result SMF_CertUpdate(SMFCtx smfCtx);

	Result<String> SMF_CertRenewOffline(SMFCtx smfCtx);

	Result SMF_CertRenew(SMFCtx smfCtx);

	Result<String> SMF_CertDelayOffline(SMFCtx smfCtx);

	Result SMF_CertDelay(SMFCtx smfCtx);

	Result SMF_CertRevokeOffline(SMFCtx smfCtx);

	Result SMF_CertRevoke(SMFCtx smfCtx);

	Result SMF_CertRecover(SMFCtx smfCtx, String addr, String addr2);

	Result SMF_SSLConnect(SMFSslCtx smfSslCtx, String addr, int num);

	Result SMF_SSLShutdown(SMFSslCtx smfSslCtx);

	Result SMF_SSLFree(SMFSslCtx smfSslCtx);

	/**
	 * The SMFSslCtx returned here is the one connect, send, receive, shutdown and free take.
	 */
	Result<SMFSslCtx> SMF_SSLNew(SMFCtx smfCtx, int num, String addr);

	Result<Byte> SMF_SSLRecv(SMFSslCtx smfSslCtx);

	Result<Integer> SMF_SSLSend(SMFSslCtx smfSslCtx, byte[] data);

	/**
	 * Returns a public-key blob paired with a handle and takes a long handle as input, like the
	 * other agreement calls below.
	 */
	Result<ResultBlobAndHandle<ECCPublicKeyBlob>> SMF_GenerateAgreementDataWithECC(SMFCtx smfCtx, long lhnadle,
			String id);

	Result<ResultBlobAndHandle<ECCPublicKeyBlob>> SKF_GenerateAgreementDataAndKeyWithECC(SMFCtx smfCtx,
			long lhnadle, ECCPublicKeyBlob sponsorPubKey, ECCPublicKeyBlob sponsorTempPubKey, String id,
			String sponsorId);

	/**
	 * Yields a Long key handle, the type that SKF_EncryptInit, SKF_Encrypt, SKF_DecryptInit and
	 * SKF_Decrypt take as keyHandle.
	 */
	Result<Long> SKF_GenerateKeyWithECC(SMFCtx smfCtx, long agreementHandle, ECCPublicKeyBlob pubKey,
			ECCPublicKeyBlob tempPubKey, String id);

	/**
	 * Init takes the algorithm id and IV, and the matching SKF_Encrypt then takes the same
	 * keyHandle; decrypt follows the same pair.
	 */
	Result<Object> SKF_EncryptInit(SMFCtx smfCtx, long keyHandle, int algId, byte[] iv);

	Result<byte[]> SKF_Encrypt(SMFCtx smfCtx, long keyHandle, byte[] data);

	Result<Object> SKF_DecryptInit(SMFCtx smfCtx, long keyHandle, int algId, byte[] iv);

	Result<byte[]> SKF_Decrypt(SMFCtx smfCtx, long keyHandle, byte[] data);

	Result<String> SMF_GetOnlineInitPolicy(String addr, String addr2);

	/**
	 * Adds a request id, a parameter that SMF_InitializeOffline also takes.
	 */
	Result<String> SMF_GetOnlineInitPolicy(String addr, String addr2, String requestId);

	Result<Byte> SMF_Parser_SignedMessge(byte[] data, int num);

	Result<Integer> SMF_GetCertExpired(SMFCtx smfCtx);
}
