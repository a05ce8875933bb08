/*
 * Shifts a string's bytes by amounts drawn from a key and stores each byte as two capital letters;
 * passing the negated key reverses both steps.
 */
package com.norvofen.thumbsup.funchtion;

public class Encrypt {
	
	public static String Encryption(String en,int Key) {
		if(en==null||en.equals(""))
			return "";
		
		byte[] _data;
		if(Key < 0)
			_data = Encrypt.toBytes(en);
		else 
			_data = en.getBytes();

		Encryption(_data, Key);

		if(Key < 0)
			return new String(_data);
		else
			return Encrypt.toHex(_data);
	}

	public static void Encryption(byte[] data, int Key) {
		int _k = 0;

		int _bj = 1;
		// The sign picks the direction, and the base-3 digits of the magnitude, lowest first and
		// repeated, give each shift: key 5 gives 2,1,2,1.
		if (Key < 0) {
			_bj = -1;
			Key *= -1;
		}

		for (int i = 0; i < data.length; i++) {
			if (_k == 0) {
				_k = Key;
			}

			int _temp = data[i] + _bj * (_k % 3);

			if (_temp > Byte.MAX_VALUE) {
				_temp = _temp - 255;
			} else if (_temp < Byte.MIN_VALUE) {
				_temp = _temp + 255;
			}
			data[i] = (byte) _temp;

			_k /= 3;
		}
	}

	public static boolean isEncrypt(String data) {
		return data.startsWith("DATA$");
	}
	
	private static byte _toByte(String data) {
		return (byte) ((data.charAt(0) - 'A') * 26 + (data.charAt(1) - 'A') - 128);
	}
	
	private static String _toHex(byte data) {
		int _i = data + 128;
		// Byte 0 gives 128, so 'E' (128/26=4) then 'Y' (128%26=24); _toByte inverts this.
		char _d1 = (char) ('A' + _i / 26), _d2 = (char) ('A' + _i % 26);

		return (_d1 + "") + _d2;
	}

	

	public static byte[] toBytes(String data) {
		byte[] _result = new byte[data.length() / 2];
		// A trailing odd character is ignored.
		for(int i = 0;i + 1 < data.length();i +=2){
			String _s = data.substring(i, i + 2);
			
			_result[i / 2] = _toByte(_s); 
		}
		
		return _result;
	}

	private static String toHex(byte[] data) {
		String _result = "";
		for (byte i : data) {
			_result += _toHex(i);
		}
		return _result;
	}

}
