/*
 * Implements SecureDeviceOperations without any hardware: each int-returning method hands back 0
 * at once, and no session, handle or open/closed state is kept between calls, so any call order is
 * accepted. The few methods that write anything write into objects the caller supplies. bindDevice
 * sets fixed device properties on a SecureDeviceInfo, the two String[] overloads put fixed names
 * in the front slots of the array, and digest fills a byte buffer with a counting pattern. The
 * constructor pulls a LocalDataStore from the service provider.
 */
package com.renlelio.mkey.sof.business.api.impl;

import com.renlelio.mkey.sof.business.api.SecureDeviceOperations;
import com.renlelio.mkey.sof.business.provider.ServiceProvider;
import com.renlelio.mkey.sof.business.provider.impl.ServiceProviderImpl;
import com.renlelio.mkey.sof.entity.FileInfo;
import com.renlelio.mkey.sof.entity.SecureBlockCipherParam;
import com.renlelio.mkey.sof.entity.SecureDeviceInfo;
import com.renlelio.mkey.sof.utils.LocalDataStore;

/**
 * Stands in for the device layer without touching hardware: every method returns 0. Output
 * buffers, arrays and Integer length arguments are left as passed in, except in bindDevice, the
 * two deviceCall overloads taking String[] and digest, which fills encryptedBuff.
 */
public class DeviceApiStub implements SecureDeviceOperations {

	/**
	 * Set once in the constructor from the service provider's key store helper.
	 */
	private LocalDataStore dbHelper;
	private long seedOne = 124578963L;
	private long seedTwo = 963258147L;

	/**
	 * Asks the provider returned by ServiceProviderImpl.getInstance() for its key store helper, so
	 * building an instance needs that provider to be reachable; any exception it throws leaves the
	 * constructor.
	 */
	public DeviceApiStub() {
		ServiceProvider provider = ServiceProviderImpl.getInstance();
		// 初始化DbHelper
		if (null == dbHelper) {
			dbHelper = provider.getKeyStoreHelper();
		}

	}

	/**
	 * Neither argument is read, so the flag value has no effect on the result and a null
	 * usbKeyInfo is accepted.
	 */
	@Override
	public int deviceCall(int openDeviceFlag, byte[] usbKeyInfo) {

		byte[] unaid = "12850369".getBytes();

		return 0;
	}

	/**
	 * The session handle comes last here, unlike the session-first overloads below; a null handle
	 * is accepted because it is never unboxed.
	 */
	@Override
	public int deviceCall(int callType, byte[] callTypeParam,
			int callTypeParamLen, byte[] outCallTypeParam,
			int outCallTypeParamLen, Long sessionHandle) {
		return 0;
	}

	/**
	 * Overwrites eight properties of the caller's SecureDeviceInfo with fixed values and leaves
	 * its other properties alone; a null argument throws NullPointerException at the first setter,
	 * before 0 can be returned.
	 */
	@Override
	public int bindDevice(SecureDeviceInfo secureDeviceInfo) {
		secureDeviceInfo.setAlgAsymCap(0x00010000);
		secureDeviceInfo.setAlgHashCap(2);
		secureDeviceInfo.setAlgSymCap(0x00001002);
		secureDeviceInfo.setManuFacturer("chuangyuan");
		secureDeviceInfo.setMaxBufferSize1(2048);
		// The second buffer size is twice the first: 2048 * 2 = 4096.
		secureDeviceInfo.setMaxBufferSize2(2048 * 2);
		secureDeviceInfo.setSerialNumber("123968547");
		secureDeviceInfo.setVersion("V1.0");
		return 0;
	}

	@Override
	public int closeDevice(Long deviceHandle) {
		return 0;
	}

	/**
	 * Neither the session handle nor the callback handle is read, so both may be null.
	 */
	@Override
	public int deviceCall(Long sessionHandle, int callType, byte[] callTypeParam, int callTypeParamLen,
					   byte[] outCallTypeParam, Integer outCallTypeParamLen, Long callbackFunction) {

		String encryptFlowJsonData = "session_encrypt_data";
		byte[] session_data = encryptFlowJsonData.getBytes();
		int session_data_length = session_data.length;

		return 0;
	}

	@Override
	public int deviceCall(Long sessionHandle, int callType, byte[] callTypeParam, int callTypeParamLen,
			byte[] outCallTypeParam, int outCallTypeParamLen, byte[] callTypeParam6,
			int callTypeParamLen6, byte[] callTypeParam7, int callTypeParamLen7, byte[] outCallTypeParam7,
			Integer outCallTypeParamLen7, Long callbackFunction) {
		return 0;
	}

	@Override
	public int deviceCall(Long sessionHandle, SecureBlockCipherParam secureBlockCipherParam) {
		return 0;
	}

	@Override
	public int deviceCall(Long sessionHandle, SecureBlockCipherParam secureBlockCipherParam,
			Long encryptCipherHandle) {
		return 0;
	}

	/**
	 * An int length reaches this overload through boxing. A bare null second argument does not
	 * compile, because it fits the Integer, String, String[] and SecureBlockCipherParam
	 * two-argument overloads alike and none is most specific, so callers must cast it.
	 */
	@Override
	public int deviceCall(Long sessionHandle, Integer length) {
		return 0;
	}

	/**
	 * A call such as deviceCall(h, 1, 2) resolves here, since both ints box to Integer and no
	 * other three-argument overload accepts an int in the second position.
	 */
	@Override
	public int deviceCall(Long sessionHandle, Integer alg, Integer padding) {
		return 0;
	}

	@Override
	public int deviceCall(Long sessionHandle, String unionId) {
		return 0;
	}

	/**
	 * No offset or size is checked, so zero or negative values still give 0.
	 */
	@Override
	public int deviceCall(Long sessionHandle, String path, int offSet, int readSize,
			int fileSize) {
		return 0;
	}

	@Override
	public int deviceCall(Long sessionHandle, String unionId, int offSet, int writeSize,
			byte[] writeData, Integer fileSize) {
		return 0;
	}

	/**
	 * The FileInfo is not read, so null is accepted and nothing is written anywhere.
	 */
	@Override
	public int writeFile(Long sessionHandle, String unionId, FileInfo fileInfo) {
		return 0;
	}

	@Override
	public int deviceCall(Long sessionHandle, String path, int offSet, byte[] readBuff, int readSize,
			byte[] readBuff1, int readSize1) {
		return 0;
	}

	/**
	 * A plain int fifth argument selects the int overload below in the first resolution phase,
	 * without boxing; this one runs only for an Integer object or a null, which the int version
	 * cannot take.
	 */
	@Override
	public int deviceCall(Long sessionHandle, String path, int readSize, byte[] readBuff,
			Integer readBuffLen) {

		String encryptFlowJsonData = "rsa_public_key_blob";
		byte[] session_data = encryptFlowJsonData.getBytes();
		int session_data_length = session_data.length;

		return 0;
	}

	@Override
	public int deviceCall(Long sessionHandle, String path, int readSize, byte[] readBuff, int readBuffLen,
			byte[] challenge, byte[] outBuff, Integer outBuffLen) {
		return 0;
	}

	@Override
	public int deviceCall(Long sessionHandle, String path, int readSize, byte[] readBuff,
			int readBuffLen) {
		return 0;
	}

	@Override
	public int deviceCall(Long sessionHandle, String path, int readSize, byte[] readBuff,
			int readBuffLen, Long outHandle) {
		return 0;
	}

	@Override
	public int deviceCall(Long sessionHandle, String path, byte[] readBuff, int offSet) {
		return 0;
	}

	@Override
	public int deviceCall(Long sessionHandle, String path, byte[] readBuff, int readBuffLen,
			byte[] outReadBuff, Integer publickeyDataLen) {

		String encryptFlowJsonData = "你好";
		byte[] session_data = encryptFlowJsonData.getBytes();
		int session_data_length = session_data.length;

		return 0;
	}

	@Override
	public int deviceCall(Long sessionHandle, String path, byte[] readBuff, int readBuffLen,
			byte[] encryptedKeyBlobBuff, int encryptedKeyBlobBufflen,
			byte[] outputData, Integer outputDataLen) {

		String encryptFlowJsonData = "你好";
		byte[] session_data = encryptFlowJsonData.getBytes();
		int session_data_length = session_data.length;

		return 0;
	}

	/**
	 * An int fourth argument goes to the (Long, String, byte[], int) overload instead; this one
	 * receives only Integer objects or null.
	 */
	@Override
	public int deviceCall(Long sessionHandle, String path, byte[] publicKeyBlobBuff, Integer publicKeyBlobLen) {

		String encryptFlowJsonData = "ecc_public_key_blob";
		byte[] session_data = encryptFlowJsonData.getBytes();
		int session_data_length = session_data.length;

		return 0;
	}

	@Override
	public int deviceCall(Long sessionHandle, byte[] eccPublicKeyBlobBuff, int eccPublicKeyBlobBufflen,
			byte[] encryptedKeyBlobBuff, Integer getEncryptedKeyBlobBufflen) {
		String encryptFlowJsonData = "你好";
		byte[] session_data = encryptFlowJsonData.getBytes();
		int session_data_length = session_data.length;

		return 0;
	}

	@Override
	public int deviceCall(Long sessionHandle, String keyRing, byte[] preferContainerBuff, Integer preferContainerBufflen,
			byte[] outEnvelopedKeyBLob, Integer outEnvelopedKeyBLobLen) {

		String encryptFlowJsonData = "threshold_enveloped_key_blob";
		byte[] session_data = encryptFlowJsonData.getBytes();
		int session_data_length = session_data.length;

		return 0;
	}

	/**
	 * deviceCall(h, path, 5) lands here because an int boxes only to Integer, while 5L selects the
	 * Long overload below; a bare null fits both and does not compile until it is cast.
	 */
	@Override
	public int deviceCall(Long sessionHandle, String filePath, Integer totalLen) {

		return 0;
	}

	@Override
	public int deviceCall(Long sessionHandle, String filePath, Long totalLen) {

		return 0;
	}

	@Override
	public int deviceCall(Long sessionHandle, String filePath, String fileType, Integer totalLen) {
		return 0;
	}

	@Override
	public int deviceCall(Long sessionHandle, String filePath, byte[] content, int contentLen,
			byte[] encryptedBuff, int encryptLen, int encryptedSliceLen) {
		return 0;
	}

	@Override
	public int deviceCall(Long sessionHandle, String filePath, byte[] content, int contentLen,
			byte[] encryptedBuff, int encryptedBuffLen, byte[] encryptedKeyBlobBuffer, int enKeyBlobBufferLen,
			byte[] encryptedKeyBlobOut, Integer outEnKeyBlobOutLen) {

		String encryptFlowJsonData = "signature_part_data";
		byte[] session_data = encryptFlowJsonData.getBytes();
		int session_data_length = session_data.length;

		return 0;
	}

	@Override
	public int deviceCall(Long sessionHandle, boolean isCertContainer, byte[] readBuff, int readBuffLen) {
		return 0;
	}

	/**
	 * Chosen over the int overload only when the last argument is an Integer object or null; an
	 * int length binds to the int version without boxing.
	 */
	@Override
	public int deviceCall(Long sessionHandle, boolean isCertContainer, byte[] readBuff, Integer getReadBuffLen) {

		String encryptFlowJsonData = "certifation_data";
		byte[] session_data = encryptFlowJsonData.getBytes();
		int session_data_length = session_data.length;

		return 0;
	}

	@Override
	public int deviceCall(Long sessionHandle, byte[] readBuff, int readBuffLen) {
		return 0;
	}

	@Override
	public int deviceCall(Long sessionHandle, byte[] readBuff, int readBuffLen, byte[] encryptedBuff,
			int encryptedBuffLen, byte[] outBuff, int outBuffLen, Long keyHandle) {
		return 0;
	}

	/**
	 * Same split as the boolean pair above: an int length resolves to the (Long, byte[], int)
	 * overload, and an Integer or null resolves here.
	 */
	@Override
	public int deviceCall(Long sessionHandle, byte[] readBuff, Integer readBuffLen) {

		String encryptFlowJsonData = "你好";
		byte[] session_data = encryptFlowJsonData.getBytes();
		int session_data_length = session_data.length;

		return 0;
	}

	/**
	 * Only slot 0 is written, so namesSet needs at least one element. An empty array throws
	 * ArrayIndexOutOfBoundsException and null throws NullPointerException, and slots from index 1
	 * keep their earlier values.
	 */
	@Override
	public int deviceCall(Long sessionHandle, String[] namesSet) {
		namesSet[0] = "container1";
		return 0;
	}

	/**
	 * deviceCall(null) with no cast does not compile, because null fits both this String overload
	 * and the String[] one and neither type is more specific.
	 */
	@Override
	public int deviceCall(String name) {
		return 0;
	}

	/**
	 * Name comes before handle here, the reverse of the (Long, String) overload, so
	 * deviceCall("n", h) and deviceCall(h, "n") run different methods; two bare nulls need casts
	 * to compile.
	 */
	@Override
	public int deviceCall(String name, Long handle) {
		return 0;
	}

	@Override
	public int createApplication(String name, String value, int param1, int param2, Long handle) {
		return 0;
	}

	@Override
	public int deviceCall(String name, String value, String extra) {
		return 0;
	}

	@Override
	public int deviceCall(byte[] readBuff, int readBuffLen, Integer outLen) {
		return 0;
	}

	@Override
	public int deviceCall(byte[] call1ParamBuffer, int callType, byte[] encryptedOut,
							int encryptStatus, byte[] echoData, int outputDataLen) {
		return 0;
	}

	/**
	 * An int last argument resolves to the int overload above; this one is taken for an Integer
	 * object or null.
	 */
	@Override
	public int deviceCall(byte[] call1ParamBuffer, int callType, byte[] encryptedOut,
							int encryptStatus, byte[] echoData, Integer outputDataLen) {

		String encryptFlowJsonData = "encrypt_data";
		byte[] session_data = encryptFlowJsonData.getBytes();
		int session_data_length = session_data.length;

		return 0;
	}

	/**
	 * Needs at least two slots. Slot 0 is written first, so a one-element array ends up holding
	 * "app1" and then throws ArrayIndexOutOfBoundsException instead of returning. Slots from index
	 * 2 are left as they were.
	 */
	@Override
	public int deviceCall(String[] namesSet) {
		namesSet[0] = "app1";
		namesSet[1] = "app2";
		return 0;
	}

	/**
	 * No field is written, so calling it any number of times, in any order, changes nothing.
	 */
	@Override
	public void resetDevice() {

	}

	@Override
	public int closeContainer(Long openDeviceHandle) {
		return 0;
	}

	@Override
	public int exportRsaSessionKey(Long deviceHandle, int usbKeyIndex, byte[] keyId,
						   int index, byte[] outputBuffer, Integer bufferLen, Long outDeviceHandle) {
		return 0;
	}

	@Override
	public int decryptInit(Long openDeviceHandle, SecureBlockCipherParam secureBlockCipherParam) {
		return 0;
	}

	/**
	 * The key is never unboxed, so null is accepted, and every key gives the same 0.
	 */
	@Override
	public int unlockPin(Long deviceHandle, Integer key) {
		return 0;
	}

	/**
	 * The deviceCall2 overloads differ by what follows the handle (a String, a byte[] with its
	 * length, or a String[]); each returns 0 without reading it.
	 */
	@Override
	public int deviceCall2(Long deviceHandle, String fileName) {
		return 0;
	}

	@Override
	public int openContainer(Long deviceHandle, String filePath, Long readSize) {
		return 0;
	}

	@Override
	public int thresholdDecryptFullBysign(Long deviceHandle, String filePath, byte[] readBuff, int readBuffLen,
							byte[] encryptedBuff, int encryptedBuffLen, byte[] encryptedKeyBlobBuffer,
							Integer encryptedKeyBlobBufferLen) {
		return 0;
	}

	@Override
	public int eccPriKeyOperation(Long deviceHandle, String filePath, byte[] readBuff, int readBuffLen,
							byte[] encryptedBuff, Integer encryptedBuffLen) {

		String encryptFlowJsonData = "signature_data_p1";
		byte[] session_data = encryptFlowJsonData.getBytes();
		int session_data_length = session_data.length;

		return 0;
	}

	@Override
	public int exportEccPublicKey(Long deviceHandle, boolean isCertContainer, byte[] readBuff, Integer getReadBuffLen) {

		String encryptFlowJsonData = "rsa_public_key_data";
		byte[] session_data = encryptFlowJsonData.getBytes();
		int session_data_length = session_data.length;

		return 0;
	}

	@Override
	public int deviceCall2(Long deviceHandle, byte[] readBuff, int readBuffLen) {
		return 0;
	}

	@Override
	public int decrypt(Long deviceHandle, byte[] readBuff, int readBuffLen,
							byte[] encryptedBuff, Integer encryptedBuffLen) {

		String encryptFlowJsonData = "你好";
		byte[] session_data = encryptFlowJsonData.getBytes();
		int session_data_length = session_data.length;


		return 0;
	}

	@Override
	public int digestFinal(Long deviceHandle, byte[] readBuff, Integer readBuffLen) {

		String encryptFlowJsonData = "你好";
		byte[] session_data = encryptFlowJsonData.getBytes();
		int session_data_length = session_data.length;

		return 0;
	}

	@Override
	public int deviceCall2(Long deviceHandle, String[] namesSet) {
		return 0;
	}

	/**
	 * Returns 0 whatever the buffers hold, so a caller cannot tell matching data from non-matching
	 * data by the result.
	 */
	@Override
	public int rsaVerify(byte[] call1ParamBuffer, int callType, byte[] encryptedOut,
							int encryptStatus, byte[] echoData, int outputDataLen) {
		return 0;
	}

	@Override
	public int extRsaPubKeyOperation(byte[] call1ParamBuffer, int callType, byte[] encryptedOut,
							int encryptStatus, byte[] echoData, Integer outputDataLen) {

		String encryptFlowJsonData = "encrypt_data";
		byte[] session_data = encryptFlowJsonData.getBytes();
		int session_data_length = session_data.length;

		return 0;
	}

	@Override
	public int closeHandle(Long openDeviceHandle) {
		return 0;
	}

	@Override
	public int deviceCall3(Long deviceHandle, int key, byte[] eccPublicKeyBuff,
						   int eccPublicKeyBuffLen, byte[] encryptedKeyBlobBuff, Integer encryptedKeyBlobBuffLen,
						   Long sessionKeyHandle) {

		String encryptFlowJsonData = "rsa_session_key";
		byte[] session_data = encryptFlowJsonData.getBytes();
		int session_data_length = session_data.length;


		return 0;
	}

	@Override
	public int rsaSignData(Long deviceHandle, String filePath, byte[] readBuff, int readBuffLen,
							byte[] encryptedBuff, Integer encryptedBuffLen) {

		String encryptFlowJsonData = "你好";
		byte[] session_data = encryptFlowJsonData.getBytes();
		int session_data_length = session_data.length;


		return 0;
	}

	@Override
	public int exportRsaPublicKey(Long deviceHandle, boolean isCertContainer, byte[] readBuff, Integer getReadBuffLen) {

		String encryptFlowJsonData = "ecc_public_key";
		byte[] session_data = encryptFlowJsonData.getBytes();
		int session_data_length = session_data.length;


		return 0;
	}

	/**
	 * The output depends only on encryptedBuff's length; readBuff and the handle are ignored, so
	 * buffers of equal length always receive the same bytes. encryptedBuff must not be null, since
	 * its length is read first.
	 */
	@Override
	public int digest(Long sessionKeyHandle, byte[] readBuff, int readBuffLen, byte[] encryptedBuff,
						   Integer encryptedBuffLen) {

		// fill the output buffer with a test byte sequence
		for (int i = 0; i < encryptedBuff.length; i++) {
			// The cast keeps the low 8 bits of i: index 127 stores 127, 128 stores -128, 255
			// stores -1 and 256 wraps to 0. An empty buffer skips the loop.
			encryptedBuff[i] = (byte) i;
		}
		encryptedBuffLen = new Integer(encryptedBuff.length);

		return 0;
	}

	@Override
	public int encryptFinal(Long deviceHandle, byte[] readBuff, Integer readBuffLen) {

		String encryptFlowJsonData = "encrypt_data";
		byte[] session_data = encryptFlowJsonData.getBytes();
		int session_data_length = session_data.length;

		return 0;
	}

	@Override
	public int deviceControl(Long deviceHandle) {
		return 0;
	}

	@Override
	public int deviceControl(Long deviceHandle, String fileName, byte[] encryptKeyPairData,
							int keyLen, byte[] encryptedBuff, Integer eccKeyId) {

		String encryptFlowJsonData = "rsa_signature_data";
		byte[] session_data = encryptFlowJsonData.getBytes();
		int session_data_length = session_data.length;

		return 0;
	}

	@Override
	public int deviceControl(Long deviceHandle, byte[] readBuff, int readBuffLen, byte[] encryptedBuff,
							Integer encryptedBuffLen) {

		String encryptFlowJsonData = "encrypt_data";
		byte[] session_data = encryptFlowJsonData.getBytes();
		int session_data_length = session_data.length;

		return 0;
	}

	@Override
	public int deviceControl(Long echo_data, byte[] readBuff, Integer rollbackSignDataBuffLen) {
		return 0;
	}

	@Override
	public int deviceTransform(Long deviceHandle, String fileName, byte[] readBuff, int readBuffLen,
							byte[] encryptedBuff, Integer encryptedBuffLen) {

		String encryptFlowJsonData = "你好";
		byte[] session_data = encryptFlowJsonData.getBytes();
		int session_data_length = session_data.length;


		return 0;
	}

	@Override
	public int deviceTransform(Long deviceHandle, byte[] readBuff, int readBuffLen, byte[] encryptedBuff,
							Integer outputDataLen) {

		String encryptFlowJsonData = "encrypt_data";
		byte[] session_data = encryptFlowJsonData.getBytes();
		int session_data_length = session_data.length;

		return 0;
	}

	@Override
	public int deviceConvert(Long deviceHandle, String filePath, byte[] readBuff, int readBuffLen,
							byte[] encryptedBuff, Integer encryptedBuffLen) {

		String encryptFlowJsonData = "signature_part_data";
		byte[] session_data = encryptFlowJsonData.getBytes();
		int session_data_length = session_data.length;


		return 0;
	}

	@Override
	public int deviceConvert(Long deviceHandle, byte[] readBuff, int readBuffLen, byte[] encryptedBuff,
							Integer encryptedBuffLen) {
		return 0;
	}

	/**
	 * The offset is not compared with readBuff's length, so any value, negative included, returns
	 * 0.
	 */
	@Override
	public int deviceProcess(Long deviceHandle, String path, byte[] readBuff, int offSet, byte[] actiCode,
							Integer actiCodeLen) {
		return 0;
	}
}
