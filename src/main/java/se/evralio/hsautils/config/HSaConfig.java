package se.evralio.hsautils.config;

import android.content.Context;

import java.util.ArrayList;

import se.evralio.hsautils.file.HSaTextFileReader;
import se.evralio.hsautils.file.HSaTextFileWriter;
import se.evralio.hsautils.misc.HSaConverter;

/**
 * Simple section/key/value store saved one entry per line as "section:key:value", after a
 * "VERSION:001" header line. Sections and keys are matched ignoring case.
 */
public class HSaConfig {
	private static final String DELIMITER = ":";
	private static final String DELIMITER_WITHIN_ARRAY_INT = ";";
	private static final String DELIMITER_WITHIN_ARRAY_STRING = ";";
	private static final String HEADER_VERSION = "VERSION";
	private static final String VERSION = "001";
	private Context mContext;
	private String mFilename;

	/**
	 * Groups and items keep their insertion order, and save() writes them in that order.
	 */
	private ArrayList<ConfigurationGroupItem> mList = new ArrayList<>();

	private int mVersion;

	/**
	 * @param context		Context used to access the file
	 * @param filename		The filename to load or save the configuration data.
	 */
	public HSaConfig(Context context, String filename) {
		mContext = context;
		mFilename = filename;
		mVersion = 0;
	}

	/**
	 * @return version of the loaded file
	 */
	public int getVersion() {
		return mVersion;
	}

	/**
	 * Reads the configuration
	 * @return true on success or false on error
	 */
	public boolean read() {
		// Existing entries are dropped even if the file then fails to open.
		clear();
		
		if ((mFilename != null) && (mContext != null)) {
			HSaTextFileReader reader = new HSaTextFileReader(mContext);
			if (reader.open(mFilename)) {
				String line = reader.readLine();
				// Without the header line no entries are loaded, yet read() still returns true
				// once the file opened.
				if (line != null && line.contains(HEADER_VERSION + DELIMITER)) {
					// Everything after the first ':' is parsed as the version, so "VERSION:001"
					// gives 1.
					String subString = line.substring(line.indexOf(DELIMITER) + 1);
					mVersion = HSaConverter.stringToInt(subString);

					line = reader.readLine();
					while (line != null) {
						// pos > 0 skips lines with an empty section, and the second check below
						// skips empty keys.
						int pos = line.indexOf(DELIMITER);
						if (pos > 0) {
							String section = line.substring(0, pos);
							line = line.substring(pos+1);
							pos = line.indexOf(DELIMITER);
							if (pos > 0) {
								String key = line.substring(0, pos);
								// The value is the rest of the line, so it may itself contain ':'.
								// "a:b:c:d" gives section a, key b and value "c:d".
								String value = line.substring(pos+1);
								// A key that repeats in the file overwrites the earlier value, so
								// the last one wins.
								setItemString(section, key, value);
							}
						}
						line = reader.readLine();
					}
				}
				reader.close();
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Saves all the configuration items to the filename given in the constructor
	 * @return true on success or false on error
	 */
	public boolean save() {
		boolean returnVal = false;

		if ((mFilename != null) && (mContext != null)) {
			HSaTextFileWriter writer = new HSaTextFileWriter(mContext);
			if (writer.open(mFilename, false)) {
				String item;
			
				//Write header
				returnVal = writer.writeLine(HEADER_VERSION + DELIMITER + VERSION, true);
				for (int i=0; i<mList.size(); i++) {
					for (int j=0; j<mList.get(i).Items.size(); j++) {
						item = mList.get(i).Group + DELIMITER + mList.get(i).Items.get(j).Key + DELIMITER + mList.get(i).Items.get(j).Value;
						// Writing carries on after a failed line, but any failure makes the result
						// false.
						returnVal &= writer.writeLine(item, true);
					}
				}
				returnVal &= writer.close();
			}
		}
		return returnVal;
	}

	/**
	 * Erases all previous entries from the configuration list
	 */
	public void clear() {
		mList.clear();
	}
	
	/**
	 * Check if an item exist in the configuration list
	 * @param section	The section where to look for the item
	 * @param key		The key to the item
	 * @return			true if the item is found, false otherwise
	 */
	public boolean hasValue(String section, String key) {
		ConfigurationItem item = getItem(section, key);
		return item != null;
	}
	
	/**
	 * Removes a single item in the configuration list
	 * @param section	The section where to look for the item
	 * @param key		The key to the item
	 */
	public void remove(String section, String key) {
		//Find the item
		for (int i=0; i<mList.size(); i++) {
			if (mList.get(i).Group.equalsIgnoreCase(section)) {
				for (int j=0; j<mList.get(i).Items.size(); j++) {
					// Only the first matching key in the first matching group is removed.
					if (mList.get(i).Items.get(j).Key.equalsIgnoreCase(key)) {
						mList.get(i).Items.remove(j);
						break;
					}
				}
				
				//If there are no more items in the group, remove the group
				if (mList.get(i).Items.size() <= 0) {
					mList.remove(i);
				}
				break;
			}
		}
	}
	
	/**
	 * Removes a group in the configuration list
	 * @param section	The section to remove
	 */
	public void remove(String section) {
		//Find the group
		for (int i=0; i<mList.size(); i++) {
			if (mList.get(i).Group.equalsIgnoreCase(section)) {
				mList.remove(i);
				break;
			}
		}
	}

	/**
	 * Gets a boolean value
	 * @param section		The section where to look for the item
	 * @param key			The key to the item
	 * @param defaultValue	If no item was found, this value will be used
	 * @return				The found value or the default value
	 */
	public boolean getBool(String section, String key, boolean defaultValue) {
		String value;
		boolean returnVal;
		
		value = getItemString(section, key);
		if (value != null) {
			// Any text other than "true" (any case) reads as false, and the default is not used
			// then.
			returnVal = Boolean.parseBoolean(value);
		} else {
			returnVal = defaultValue;
		}

		return returnVal;
	}

	/**
	 * Replaces the value of a boolean item
	 * @param section		The section where to look for the item
	 * @param key			The key to the item
	 * @param newValue		The new value that shall replace the old value
	 */
	public void setBool(String section, String key, boolean newValue) {
		setItemString(section, key, Boolean.toString(newValue));
	}

	/**
	 * Gets a Integer value
	 * @param section		The section where to look for the item
	 * @param key			The key to the item
	 * @param defaultValue	If no item was found, this value will be used
	 * @return				The found value or the default value
	 */
	public int getInt(String section, String key, int defaultValue) {
		String value;
		int returnVal;
		
		value = getItemString(section, key);
		if (value != null) {
			try {
				// A value that cannot be parsed falls back to the default, the same as a missing
				// key.
				returnVal = Integer.parseInt(value); 
			}
			catch (Exception e) {
				returnVal = defaultValue;
			}
		} 
		else {
			returnVal = defaultValue;
		}

		return returnVal;
	}

	/**
	 * Replaces the value of a integer item
	 * @param section		The section where to look for the item
	 * @param key			The key to the item
	 * @param newValue		The new value that shall replace the old value
	 */
	public void setInt(String section, String key, int newValue) {
		setItemString(section, key, Integer.toString(newValue));
	}

	/**
	 * Gets a double value
	 * @param section		The section where to look for the item
	 * @param key			The key to the item
	 * @param defaultValue	If no item was found, this value will be used
	 * @return				The found value or the default value
	 */
	public double getDouble(String section, String key, double defaultValue) {
		String value;
		double returnVal;
		
		value = getItemString(section, key);
		if (value != null) {
			try {
				returnVal = Double.parseDouble(value);
			}
			catch (Exception e) {
				returnVal = defaultValue;
			}
		} 
		else {
			returnVal = defaultValue;
		}

		return returnVal;
	}

	/**
	 * Replaces the value of a double item
	 * @param section		The section where to look for the item
	 * @param key			The key to the item
	 * @param newValue		The new value that shall replace the old value
	 */
	public void setDouble(String section, String key, double newValue) {
		setItemString(section, key, Double.toString(newValue));
	}
	
	/**
	 * Instead of null, use instead "" in newValue
	 * @param section		The section where to look for the item
	 * @param key			The key to the item
	 * @param defaultValue	If no item was found, this value will be used
	 * @return				The found value or the default value (should be "" and not null)
	 */
	public String getString(String section, String key, String defaultValue) {
		String returnVal;
		String value;
		
		value = getItemString(section, key);
		if (value != null) {
			returnVal = value;
		} 
		else {
			returnVal = defaultValue;
		}
		
		return returnVal;
	}
	
	public void setString(String section, String key, String newValue) {
		// A null value is ignored, so an existing entry keeps its old value.
		if (newValue != null) {
			setItemString(section, key, newValue);
		}
	}

	/**
	 * @param section		The section where to look for the item
	 * @param key			The key to the item
	 * @param defaultValue	If no item was found, this value will be used
	 * @return				a new ArrayList<Integer> filled with the val uses from the file. DELIMITER_WITHIN_ARRAY_INT is used between each item. Returns defaultValue on error
	 */
	public ArrayList<Integer> getArrayListInteger(String section, String key, ArrayList<Integer> defaultValue) {
		ArrayList<Integer> returnVal;
		String value;
		
		value = getItemString(section, key);
		if (value != null) {
			try {
				returnVal = new ArrayList<>();
				// The limit -1 keeps empty trailing pieces. An empty stored value gives one empty
				// piece, which fails to parse, so the default is returned.
				String[] subStrings = value.split(DELIMITER_WITHIN_ARRAY_INT, -1);
				for (int i=0; i<subStrings.length; i++) {
					returnVal.add(Integer.parseInt(subStrings[i]));
				}
			}
			catch (Exception e) {
				returnVal = defaultValue;
			}
		} 
		else {
			returnVal = defaultValue;
		}

		return returnVal;
	}

	/**
	 * @param section		The section where to look for the item
	 * @param key			The key to the item
	 * @param newValue		The new value that shall replace the old value
	 */
	public void setArrayListInteger(String section, String key, ArrayList<Integer> newValue) {
		String value = "";
		if (newValue != null) {
			for (int i=0; i<newValue.size(); i++) {
				// [1, 2, 3] is stored as "1;2;3", and an empty or null list is stored as "".
				value += newValue.get(i).toString();
				if (i < newValue.size() - 1) {
					value += DELIMITER_WITHIN_ARRAY_INT;
				}
			}
		}
	
		setItemString(section, key, value);
	}

	/**
	 * @param section		The section where to look for the item
	 * @param key			The key to the item
	 * @param defaultValue	If no item was found, this value will be used
	 * @return				a new ArrayList<String> filled with the val uses from the file. DELIMITER_WITHIN_ARRAY_STRING is used between each item. Returns defaultValue on error
	 */
	public ArrayList<String> getArrayListString(String section, String key, ArrayList<String> defaultValue) {
		ArrayList<String> returnVal;
		String value;
		
		value = getItemString(section, key);
		if (value != null) {
			try {
				returnVal = new ArrayList<>();
				// The limit -1 keeps empty pieces. "" reads back as a list with one empty string,
				// not an empty list.
				String[] subStrings = value.split(DELIMITER_WITHIN_ARRAY_STRING, -1);
				for (int i=0; i<subStrings.length; i++) {
					returnVal.add(subStrings[i]);
				}
			}
			catch (Exception e) {
				returnVal = defaultValue;
			}
		} 
		else {
			returnVal = defaultValue;
		}

		return returnVal;
	}

	/**
	 * @param section		The section where to look for the item
	 * @param key			The key to the item
	 * @param newValue		The new value that shall replace the old value
	 */
	public void setArrayListString(String section, String key, ArrayList<String> newValue) {
		String value = "";
		if (newValue != null) {
			for (int i=0; i<newValue.size(); i++) {
				// Elements are joined without escaping, so an element that contains ';' reads back
				// split in two.
				value += newValue.get(i);
				if (i < newValue.size() - 1) {
					value += DELIMITER_WITHIN_ARRAY_STRING;
				}
			}
		}
	
		setItemString(section, key, value);
	}

	/**
	 * Searches the configuration list and search for thee section and then the key
	 * @param section		The section where to look for the item
	 * @param key			The key to the item
	 * @return				The found value (as a string), null if not found
	 */
	private String getItemString(String section, String key) {
		ConfigurationItem item;

		item = getItem(section, key);
		if (item != null) {
			return item.Value;
		} else {
			return null;
		}
	}

	/**
	 * Searches the configuration list and search for thee section and then the key
	 * @param section		The section where to look for the item
	 * @param key			The key to the item
	 * @return				The found item, null if not found
	 */
	private ConfigurationItem getItem(String section, String key) {
		ConfigurationGroupItem item;
		item = getGroup(section);
		return getItem(item, key);
	}
	
	private ConfigurationGroupItem getGroup(String section) {
		//Find the section
		for (int i=0; i<mList.size(); i++) {
			if (mList.get(i).Group.equalsIgnoreCase(section)) {
				return mList.get(i);
			}
		}
		return null;
	}
	
	/**
	 * Searches the configuration list and search for thee section and then the key
	 * @param group		The group where to look for the item
	 * @param key		The key to the item
	 * @return			The found item, null if not found
	 */
	private ConfigurationItem getItem(ConfigurationGroupItem group, String key) {

		//Find the key
		if (group != null) {
			for (int j=0; j<group.Items.size(); j++) {
				if (group.Items.get(j).Key.equalsIgnoreCase(key)) {
					return group.Items.get(j);
				}
			}
		}
		return null;
	}

	/**
	 * Replaces the value of found item
	 * @param section		The section where to look for the item
	 * @param key			The key to the item
	 * @param newValue		The new value that shall replace the old value
	 */
	private void setItemString(String section, String key, String newValue) {
		ConfigurationGroupItem group;
		ConfigurationItem item;

		// The rejected inputs keep the file format parseable. A ':' in the section or key would
		// shift the split, and a line break in the value would start a new line.
		if (newValue == null) {
			return;
		} else if (section.contains(DELIMITER) || key.contains(DELIMITER)) {
			return;
		} else if (newValue.contains(System.getProperty("line.separator"))) {
			return;
		}

		group = getGroup(section);
		
		// A group is created when it is first set and appended at the end.
		if (group == null) {
			group = new ConfigurationGroupItem();
			group.Group = section;
			mList.add(group);
		}

		item = getItem(group, key);

		if (item == null) {
			item = new ConfigurationItem();
			item.Key = key;
			group.Items.add(item);
		}

		// Existing items keep their position and original key case; only the value changes.
		item.Value = newValue;
	}

	private class ConfigurationGroupItem
	{
		public String Group;
		public ArrayList<ConfigurationItem> Items;	
		
		ConfigurationGroupItem() {
			Group = "";
			Items = new ArrayList<>();
		}
	}
			
	private class ConfigurationItem
	{
		public String Key;
		public String Value;	
		
		ConfigurationItem() {
			Key = "";
			Value = "";
		}
	}
}
