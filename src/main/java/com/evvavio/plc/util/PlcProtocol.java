/*
 * Builds the byte frames sent to the PLC, decodes reply buffers, and produces display names for
 * the PLC's I/O addresses. Outgoing frames carry a byte giving the count of bytes after it,
 * followed by the PLC address from settings. The register-write frame reuses one static template.
 * Every decoder drops a 3-byte prefix, then turns the rest into bits, nibbles, signed 16-bit
 * words, or 32-bit values whose low word comes first. Name building fills an IoState from either
 * the caller's slot and type or the settings, numbers names in sequence or in groups, and stores
 * the name count as the application's slot count.
 */
package com.evvavio.plc.util;

import android.content.Context;
import android.util.Log;

import com.util.buffer.RingBuffer;
import com.evvavio.plc.R;
import com.evvavio.plc.EvvaVioApplication;
import com.evvavio.plc.model.IoState;
import com.evvavio.plc.model.PlcModel;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class PlcProtocol {

	/**
	 * One shared array: buildRequest patches bytes 6, 8-9 and 13-16 in place and returns it, so
	 * every caller gets this same array. A frame from an earlier call changes on the next call;
	 * the other bytes stay fixed.
	 */
	private static byte frameTemplate[] = {
			(byte) 0x03,
			(byte) 0x00,
			(byte) 0x00, 
			(byte) 0x00,
			(byte) 0x00, 
			(byte) 0x0B, // length of the rest of the frame
			(byte) 0x01, // 1 byte (plc address)
			(byte) 0x10, // 1 byte (function code)
			(byte) 0x00, // 2 bytes (base address)
			(byte) 0x01,
			(byte) 0x00,
			(byte) 0x02,
			(byte) 0x04,
			(byte) 0x09, // 4 bytes (value)
			(byte) 0x0A,
			(byte) 0x03,
			(byte) 0x04
                    };
	
	/**
	 * Keeps the low 8 bits. toBytes gives minimal big-endian two's complement bytes, so 300 gives
	 * [0x01, 0x2C] and the result is 0x2C.
	 */
	public static byte encodeByte(int value) {
		byte[] b = toBytes(value);
		return b[b.length - 1];
	}
	
	public static int getPlcAddress(){
		String plcAddress = SettingsStore.getString(EvvaVioApplication.getInstance(), "plc_address");
		// An empty setting means address 1. Any other text must parse as an int, or
		// NumberFormatException is thrown.
		return plcAddress.equals("") ? 1 : Integer.parseInt(plcAddress);
	}
	
	private static int bytesToInt(byte[] b){
		// Reads the array as signed big-endian, so {0x01, 0x2C} is 300 and {0xFF, 0x38} is -200.
		// The round trip through a decimal string throws NumberFormatException for values outside
		// int range.
		BigInteger bi = new BigInteger(b);
		return Integer.parseInt(bi.toString());
	}

	
	public static String getDestAddress(Context context) {
		String destType = SettingsStore.getString(context, "dest_type");
		// A dest_type of "0" selects the IP setting; any other value selects the DNS name.
		return destType.equals("0") ? SettingsStore.getString(context, "dest_ip") : SettingsStore.getString(context, "dest_dns");
	}
	
	public static boolean readRegisters(RingBuffer buff, int[] registers){
		boolean status = false;
		// A null or empty buffer returns false without touching registers; otherwise readWords
		// decides the result.
		if(buff != null  && buff.size() > 0){
			status = readWords(buff, registers);
		}
		return status;
	}
	
	public static byte[] buildRequest(int baseAddress, int value){
		// Only the low byte of the configured PLC address is sent.
		frameTemplate[6] = PlcProtocol.encodeByte(PlcProtocol.getPlcAddress());
		byte[] bytesAddress = toBytes(baseAddress);
        // A 2-byte address goes in big-endian, so 300 becomes 01 2C. A 1-byte address such as 5
        // becomes 00 05.
        if(bytesAddress.length == 2){
        	frameTemplate[8] = bytesAddress[0];
            frameTemplate[9] = bytesAddress[1];
        }else{
        	frameTemplate[8] =  encodeByte(0x00);
            frameTemplate[9] = bytesAddress[0];
        }
		
		// The value is laid out low 16-bit word first, each word big-endian. For example, 70000
		// gives toBytes [01 11 70], so bytes 13-16 become 11 70 00 01. Values 128 to 255 take the
		// 2-byte branch because toBytes adds a leading zero.
		byte[] bytesValue = toBytes(value);
        if(bytesValue.length == 1){
        	frameTemplate[13] = encodeByte(0x00);
        	frameTemplate[14] = bytesValue[0];
        	frameTemplate[15] = encodeByte(0x00);
        	frameTemplate[16] = encodeByte(0x00);
        }else if(bytesValue.length == 2){
        	frameTemplate[13] = bytesValue[0];
        	frameTemplate[14] = bytesValue[1];
        	frameTemplate[15] = encodeByte(0x00);
        	frameTemplate[16] = encodeByte(0x00);
        }else if(bytesValue.length == 3){
        	frameTemplate[13] = bytesValue[1];
        	frameTemplate[14] = bytesValue[2];
        	frameTemplate[15] = encodeByte(0x00);
        	frameTemplate[16] = bytesValue[0];
        }else if(bytesValue.length == 4){
        	frameTemplate[13] = bytesValue[2];
        	frameTemplate[14] = bytesValue[3];
        	frameTemplate[15] = bytesValue[0];
        	frameTemplate[16] = bytesValue[1];
        }
		// Dumps the frame to standard output as signed decimals, comma separated.
		for(int i=0; i<frameTemplate.length; i++)
			System.out.print(frameTemplate[i] + ",");
		return frameTemplate;
	}
	
	// Builds the frame carrying the date and time of the calendar
		public static byte[] buildClockFrame(Calendar cal) {
			Date date = cal.getTime();
			int modbusAddress = getPlcAddress();
			
			// After five header bytes, byte 5 counts the 9 bytes that follow: the PLC address, one
			// fixed byte, and seven date fields. Date's getters work in the default time zone.
			// getYear counts from 1900, so subtracting 100 gives the year minus 2000. Months are
			// shifted from 0-based to 1-based, and getDay gives the weekday with Sunday as 0.
			byte[] frame = new byte[] { 
					(byte) 0x3
					, (byte) 45
					, (byte) 0, (byte) 0, (byte) 0
					
					// length of the rest of the frame
					, (byte) 9
					
					, encodeByte(modbusAddress)
					
					, (byte) 68
					
					, encodeByte(date.getYear() - 100)
					, encodeByte(date.getMonth() + 1)
					, encodeByte(date.getDate())
					, encodeByte(date.getHours())
					, encodeByte(date.getMinutes())
					, encodeByte(date.getSeconds())
					, encodeByte(date.getDay())
			};
			return frame;
		}
		
		/**
		 * Splits each data byte after the 3-byte header into 8 bits, least significant first.
		 */
		public static int[] readBitArray(RingBuffer buffer){
			int amountOfChunks = 0;
			// Only a null buffer returns null. Otherwise the 3-byte prefix is skipped and each
			// byte left becomes 8 entries.
			if(buffer != null  && buffer.size() >= 0){
				buffer.skip(3);
				amountOfChunks = buffer.size();
			}else{
				return null;
			}
			List<int[]> listOfBits = new ArrayList<int[]>();
			for(int i=0; i < amountOfChunks;i++){
				// Masking with 0xFF gives the unsigned value, so 0x05 gives "101", which
				// binaryToBits8 turns into [1,0,1,0,0,0,0,0].
				String binaryStr = Integer.toBinaryString(buffer.peek(i) & 0xFF);
				int[] bits = binaryToBits8(binaryStr);
				listOfBits.add(bits);
				
			}
			
			int requiredSize = listOfBits.size();
			// Bits are flattened in byte order, so entry 8*n+b is bit b of data byte n.
			int[] allBits = new int[requiredSize*8];
			int k = 0;
			for(int i=0; i < listOfBits.size();i++){
				for(int j=0; j< 8; j++){
					allBits[k] = listOfBits.get(i)[j];
					k++;
				}
			}

			return allBits;
		}
		
		/**
		 * Left-pads the binary text with zeros to 8 digits, then swaps the four outer pairs to
		 * reverse it, so index 0 is the least significant bit. The input must have at most 8
		 * digits.
		 */
		private static int[] binaryToBits8(String value){
			int LEN = 8;
			int valueLength = value.length();
			int[] bits = new int[LEN];
			for(int i = 0; i<  LEN-valueLength; i++){
				bits[i] = 0;
			}
			
			for(int i = 0; i < valueLength; i++){
				bits[LEN-valueLength + i] = Integer.parseInt(value.substring(i, i + 1));
			}
			int amountRotations = LEN / 2;
			for (int i = 0; i < amountRotations; i++) {
				int tmp = bits[i];
				bits[i] = bits[(LEN-1)-i];
				bits[(LEN-1)-i] = tmp;
			}
			
			return bits;
		}
		
		/**
		 * Returns an array of outputs names, leaving entries below offset null. With a group size,
		 * each name is the label, then the group number when above zero, then the 1-based
		 * position: with Q and groupAt 4, index 5 gives Q12 and index 2 gives Q3. With -1, REG
		 * names count from 0 and others from 1. The array length becomes the slot count.
		 */
		private static String[] buildAddressNames(int offset, int outputs, int groupAt, String label){
			
			String[] slots = new String[outputs];
			if(groupAt != -1){
				for(int i=offset; i<outputs; i++){
					
					slots[i] = label + (i/groupAt == 0 ? "" : i/groupAt) + (i%groupAt +1);
				}
			}else{
				for(int i=offset; i<outputs; i++){
					if(label.equals("REG")){
						slots[i] = label + i;
					}else{
						slots[i] = label + (i +1);
					}

				}
			}
			
			EvvaVioApplication.setSlotCount(outputs);
			
			return slots;
		}
		
		/**
		 * Fills ios for the given radio slot and builds its names. The type argument is stored as
		 * the address, which then sets how many names there are. Outputs group by 4 on model types
		 * 1 and 4 and by 8 otherwise, analog outputs group by 2, and -1 means ungrouped. Any other
		 * slot leaves length and label as ios already holds them.
		 */
		public static String[] getAddressNames(IoState ios, int slot, int type){
			ios.resetCount();
			
			ios.setAddress(type);
			
			switch (slot) {
				
			case R.id.rdbtn_outputs:
				
				if (ios.getType() == 1 || ios.getType() == 4) 
				{
					ios.setLength(4);
				} 
				else 
				{
					ios.setLength(8);
				}
				ios.setLabel("Q");

				break;
				
			case R.id.rdbtn_flags:
				ios.setLength(-1);
				ios.setLabel("F");
				break;
		
			case R.id.rdbtn_analogoutputs:
				ios.setLength(2);
				ios.setLabel("AQ");
				break;
				
			case R.id.rdbtn_analogflags:
				ios.setLength(-1);
				ios.setLabel("AF");
				break;

			case R.id.rdbtn_reg:
				ios.setLength(-1);
				ios.setLabel("REG");
				break;
				
			}
			
			String[] addressNames;
			// Inputs on model types 2 and 3 use range naming with 12 or 16 single-symbol names
			// before the groups of eight. Outputs on type 3 use 10. Everything else is grouped by
			// the length set above.
			if(ios.getLabel().equals("I")){
				if(ios.getType() == 2){
					
					addressNames = buildNamesRange(ios.getCount(), ios.getAddress(),
							12, ios.getLabel());
					
				}else if(ios.getType() == 3){
					
					addressNames = buildNamesRange(ios.getCount(), ios.getAddress(),
							16, ios.getLabel());
					
				}else{
					
					addressNames = buildAddressNames(ios.getCount(), ios.getAddress(), ios.getLength(), ios.getLabel());
				}
			}else if(ios.getLabel().equals("Q") && ios.getType() == 3){
				addressNames = buildNamesRange(ios.getCount(), ios.getAddress(),
						10, ios.getLabel());
			}else{
				addressNames = buildAddressNames(ios.getCount(), ios.getAddress(), ios.getLength(), ios.getLabel());
			}
	
			return addressNames;
		}
		
		/**
		 * Builds the address names for the I/O area chosen in the settings.
		 */
		public static String[] getSelectedAddressNames(Integer[] selectedItems){
			
			IoState ios = new IoState();
			EvvaVioApplication.getDeviceModel().setIoState(ios);

			
			final String modelType = SettingsStore.getString(EvvaVioApplication.getInstance(), "model_type");
			
			// model_type must parse as an int. Values 1 to 4 become the IoState type; any other
			// value leaves the type as IoState sets it.
			switch (Integer.parseInt(modelType)) 
			{
				case 1:
					ios.setType(1);
					break;
	
				case 2:
					ios.setType(2);
					break;
				
				case 3:
					ios.setType(3);
					break;
					
				case 4:
					ios.setType(4);
					break;
			}
			
			ios.resetCount();

				// iostatus_choice holds a radio button id as text, matched against the R.id
				// constants below. Each case reads its own index of selectedItems, so the array
				// must reach that index: inputs 0, outputs 1, flags 2, cursor keys 3, M 4, AM 5,
				// analog inputs 6, analog outputs 7, analog flags 8, REG 9, MsgI 10, MsgQ 11.
				final int slot = Integer.parseInt(SettingsStore.getString(EvvaVioApplication.getInstance(), "iostatus_choice"));

				switch (slot) {
				
				case R.id.rdbtn_inputs:
					ios.setLength(8);
					ios.setLabel("I");
					ios.setAddress(selectedItems[0]);
					break;

					
				case R.id.rdbtn_outputs:
					
					if (ios.getType() == 1 || ios.getType() == 4) 
					{
						ios.setLength(4);
						// On model types 1 and 4 the stored count is halved and grouped by 4. For
						// example, 16 gives 8 names, Q1 to Q4 then Q11 to Q14, when counting
						// starts at 0.
						ios.setAddress(selectedItems[1]/2);
					} 
					else 
					{
						ios.setLength(8);
						ios.setAddress(selectedItems[1]);
					}
					ios.setLabel("Q");

					break;
					
				case R.id.rdbtn_flags:
					ios.setLength(-1);
					ios.setLabel("F");
					ios.setAddress(selectedItems[2]);
					break;

				case R.id.rdbtn_analoginputs:
					
					if (ios.getType() == 1 || ios.getType() == 4) 
					{
						ios.setLength(4);
						ios.setAddress(selectedItems[6]/2);
					} 
					else 
					{
						ios.setLength(8);
						ios.setAddress(selectedItems[6]);
					}
					ios.setLabel("AI");
					break;
					
				case R.id.rdbtn_analogoutputs:
					ios.setLength(2);
					ios.setLabel("AQ");
					ios.setAddress(selectedItems[7]);
					break;
					
				case R.id.rdbtn_analogflags:
					ios.setLength(-1);
					ios.setLabel("AF");
					ios.setAddress(selectedItems[8]);
					break;
		// cursor keys
				case R.id.rdbtn_cursor_keys:
					ios.setLength(-1);
					ios.setLabel("C");
					ios.setAddress(selectedItems[3]);
					break;
		
		// M			
				case R.id.rdbtn_m:
					ios.setLength(-1);
					ios.setLabel("M");
					ios.setAddress(selectedItems[4]);
					break;

		// AM				
				case R.id.rdbtn_am:
					ios.setLength(-1);
					ios.setLabel("AM");
					ios.setAddress(selectedItems[5]);
					break;
						
				case R.id.rdbtn_reg:
					ios.setLength(-1);
					ios.setLabel("REG");
					ios.setAddress(selectedItems[9]);
					break;
					
				case R.id.rdbtn_functionsms_in:
					ios.setLength(-1);
					ios.setLabel("MsgI");
					ios.setAddress(selectedItems[10]);
					break;
					
				case R.id.rdbtn_functionsms_ou:
					ios.setLength(-1);
					ios.setLabel("MsgQ");
					ios.setAddress(selectedItems[11]);
					break;		
					
				}
				
				String[] addressNames;
				// Same naming choice as getAddressNames. For example, inputs on type 2 with 20
				// names give I1 to I9, IA to IC, then I11 to I18.
				if(ios.getLabel().equals("I")){
					if(ios.getType() == 2){
						
						addressNames = buildNamesRange(ios.getCount(), ios.getAddress(),
								12, ios.getLabel());
						
					}else if(ios.getType() == 3){
						
						addressNames = buildNamesRange(ios.getCount(), ios.getAddress(),
								16, ios.getLabel());
						
					}else{
						
						addressNames = buildAddressNames(ios.getCount(), ios.getAddress(), ios.getLength(), ios.getLabel());
					}
				}else if(ios.getLabel().equals("Q") && ios.getType() == 3){
					addressNames = buildNamesRange(ios.getCount(), ios.getAddress(),
							10, ios.getLabel());
				}else{
					addressNames = buildAddressNames(ios.getCount(), ios.getAddress(), ios.getLength(), ios.getLabel());
				}
		
				return addressNames;
		}
		
		//---------------- Read Words -----------------------------------
		public static boolean readWords(RingBuffer buff, int[] words){
			boolean status = false;
			// Expects a non-null buffer. Skips the 3-byte prefix, then stores signed big-endian
			// 16-bit words until the data bytes or the words array run out, so 01 2C FF 38 gives
			// 300 and -200. Returns true only when data followed the prefix.
			buff.skip(3);
			int amountOfChunks = buff.size();
			if(amountOfChunks > 0){
				status = true;
				int k = 0;
				int step = 2; // two bytes per word
				for(int i=0; i < amountOfChunks && k < words.length;i+=step){
					byte[] chunck = new byte[2];
					buff.read(chunck); 
					words[k] = bytesToInt(chunck);
					k++;
				}
			}
			return status;
		}

			private static byte[] toBytes(int i)
			{
			  // Minimal big-endian two's complement: 127 gives [7F], 200 gives [00 C8] and 300
			  // gives [01 2C]. Positive values with the top bit set therefore gain a leading zero
			  // byte.
			  BigInteger bigInt= new BigInteger(i+"");
			  byte[] byteArray = bigInt.toByteArray();
			  return byteArray;
			}
			
			public static Integer[] getSelectedItems(){
				// Copies the model's specs in list order; getSelectedAddressNames indexes this
				// array by I/O area.
				PlcModel plcModel = EvvaVioApplication.getDeviceModel();
				Integer[] selectedItems = new Integer[plcModel.specs.size()];
				plcModel.specs.toArray(selectedItems);
				return selectedItems;
			}
			
			/**
			 * Returns outputs names. Indices from pdLevel up to groupAt-1 get a single symbol: 1
			 * to 9, then A to G for indices 9 to 15. outputs must be at least groupAt, or the
			 * first loop runs past the array. Later indices continue in groups of eight numbered
			 * from 1: with groupAt 12, index 12 gives label11, 19 gives label18 and 20 gives
			 * label21.
			 */
			private static String[] buildNamesRange(int pdLevel, int outputs, int groupAt, String label){
				int modOutputs = outputs;
				String[] slots = new String[modOutputs];
				
				for (int i = pdLevel; i < groupAt; i++) {
					
					if(i < 9){
						slots[i] = label + (i+1);
						continue;
					}
					
					switch (i) 
					{
					case 9:		slots[i] = label + "A"; break;
					case 10: 	slots[i] = label + "B"; 	break;
					case 11: 	slots[i] = label + "C"; 	break;
					case 12: 	slots[i] = label + "D"; 	break;
					case 13: 	slots[i] = label + "E"; 	break;
					case 14: 	slots[i] = label + "F"; 	break;
					case 15: 	slots[i] = label + "G"; 	break;
					}
					
				}

				for (int i = groupAt; i < slots.length; i++) {
					// Subtracting groupAt-8 makes the first index past the single-symbol names
					// land on 8, which is group 1, position 1.
					slots[i] = label + ((i-(groupAt-8))/8 == 0 ? "" : (i-(groupAt-8))/8) + ((i-(groupAt-8))%8 + 1);
				}
				
				EvvaVioApplication.setSlotCount(outputs);
		
				return slots;
			}
			
			public static int toAddressIndex(int selectedAddrs){
				// return the location of the index on array depending of the address and zone selected
				int offset = selectedAddrs % 10;
				int zone = (selectedAddrs /10)*8;
				return offset  + zone - 1;
			}
			
			// Splits the low nibble of each data byte after the 3-byte header into 4 bits, least significant first
			public static int[] readNibbles(RingBuffer buff){
				int amountOfChunks = 0;
				
				if(buff != null  && buff.size() >= 0){
					buff.skip(3);
					amountOfChunks = buff.size();
				}else{
					return null;
				}
				List<int[]> listOfNibbles = new ArrayList<int[]>();
				for(int i=0; i < amountOfChunks;i++){
					// Only the low four bits of each byte are kept: 0x2D gives "101101", and
					// binaryToNibbles keeps "1101" and returns [1,0,1,1].
					String binaryStr = Integer.toBinaryString(buff.peek(i) & 0xFF);
					int[] bits = binaryToNibbles(binaryStr);
					listOfNibbles.add(bits);
					
				}
				
				int requiredSize = listOfNibbles.size();
				int[] allBits = new int[requiredSize*8];
				int k = 0;
				for(int i=0; i < listOfNibbles.size();i++){
					for(int j=0; j< 4; j++){
						allBits[k] = listOfNibbles.get(i)[j];
						k++;
					}
				}
		
				return allBits;
			}
			
			/**
			 * Keeps the last four binary digits, left-pads shorter text with zeros, and reverses
			 * it so index 0 is the least significant bit. Each call logs the kept text under the
			 * tag Util.
			 */
			private static int[] binaryToNibbles(String value){
				int valueLength = value.length();
				if(valueLength > 4){
					valueLength = value.length()-4;
					value = value.substring(value.length()-4);
					valueLength = value.length();
				}
				Log.d("Util","getFullBinaryString len = " + valueLength + " ,s = " + value);
				int[] bits = new int[4];
				for(int i = 0; i<  4-valueLength; i++){
					bits[i] = 0;
				}
				
				for(int i = 0; i < valueLength; i++){
					bits[4-valueLength + i] = Integer.parseInt(value.substring(i, i + 1));
				}
				
				int amountRotations = 4 / 2;
				for (int i = 0; i < amountRotations; i++) {
					int tmp = bits[i];
					bits[i] = bits[(4-1)-i];
					bits[(4-1)-i] = tmp;
				}
		
				return bits;
			}
			
			//------------- Read ints
			public static boolean readDwords(RingBuffer buff, int[] dwords){
				boolean status = false;
				// A null or empty buffer returns false. Each 4 data bytes arrive low 16-bit word
				// first. Swapping bytes 0-2 and 1-3 puts the high word first before assembling
				// big-endian, so 56 78 12 34 becomes 0x12345678, the same layout buildRequest
				// writes.
				if(buff != null && buff.size() > 0){
					buff.skip(3);
					int amountOfChunks = buff.size();
					if(amountOfChunks != 0){
						status = true;
						int k = 0;
						Log.d("Util","size = " + amountOfChunks);
						int step = 4; // two words
						for(int i=0; i < amountOfChunks && k < dwords.length;i+=step){
							byte[] chunck = new byte[4];
							buff.read(chunck);
							byte tmp = chunck[0];
							chunck[0] = chunck[2];
							chunck[2] = tmp;
							
							tmp = chunck[1];
							chunck[1] = chunck[3];
							chunck[3] = tmp;
							
							// The masks strip sign extension, so each shifted byte sets only its
							// own 8 bits.
							dwords[k] = ((chunck[0] << 24) & 0xFF000000) | ((chunck[1] << 16) & 0x00FF0000) 
									| ((chunck[2] << 8) & 0x0000FF00) | (chunck[3] & 0x000000FF);
							k++;
						}
					}
				}
				return status;
			}
			
			//------------- for short
						public static boolean readShortWords(RingBuffer buff, int[] registers){
							boolean status = false;
							
							// A null or empty buffer returns false. After the 3-byte prefix, the
							// first four 16-bit words of every eight are kept and the next four
							// dropped. With 24 data bytes, bytes 0-7 and 16-23 fill registers 0 to
							// 7, each as a signed big-endian value.
							if(buff != null && buff.size() > 0)
							{
								buff.skip(3);
								int amountOfChunks = buff.size();
								if(amountOfChunks != 0)
								{
									status = true;
									int k = 0;
									int step = 2; // two chunks
									for (int i = 0; i < amountOfChunks && k < registers.length; i += step) 
									{
										byte[] chunck = new byte[2];
										// every 8 bytes, 4 words are skipped and counting starts again
										if(i != 0 && i % 8 == 0 && i < amountOfChunks){
											// The byte count is refreshed from what is left and i
											// restarts at 0, so the loop bound now measures the
											// bytes remaining at this point.
											amountOfChunks = buff.size();
											if(amountOfChunks > 0){
												int amount = 4;
												for(int i2=0; i2 < amount;i2++){
													buff.read(chunck);
												}
											}
											i=0;
										}
										// Guards each read, so once the buffer is exhausted no
										// further register is written.
										if(buff.size() > 0){
											buff.read(chunck);
											registers [k] = bytesToInt(chunck);
											k++;
										}
										
									}
									// Prints the array length to standard output.
									System.out.println(registers.length);
								}
							}
							
							return status;
						}
			//FIN--------------- for short
}
