/*
 * Stores user identities with their access and refresh tokens, a chosen default identity, short
 * card numbers per card and location, message read state, check-in records and fingerprint tokens
 * in a local SQLite file. A nested SQLiteOpenHelper builds six tables and migrates older schemas.
 * Public methods ask it for a readable or writable database, run one query, insert, update or
 * delete, and mostly close what they opened. Setters named set* first read through the matching
 * getter, then insert when nothing is found or update the found row. Times are stored as whole
 * seconds and turned back into Date values in milliseconds on read. Many table, column and
 * selection names come from helper methods on StringTable, BasketKeys, AppStringKeys and the keys
 * and logging StringTable classes rather than from the constants declared here.
 */
package com.jalvivio.client.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import basket.BasketKeys;
import constants.StringTable;
import strings.AppStringKeys;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PxDatabase
{
	/**
	 * Sole source of database handles for every method below; each call asks it for a fresh
	 * readable or writable database.
	 */
	private final PxOpenHelper databaseOpenHelper;

	/**
	 * Building the helper does not open the file; SQLiteOpenHelper opens or creates it on the
	 * first getReadableDatabase or getWritableDatabase call.
	 */
	public PxDatabase(Context context) {
		databaseOpenHelper = new PxOpenHelper(context);
	}

	public void close() {
		// Closes any database the helper holds open; a later call to any method reopens it through
		// the helper.
		databaseOpenHelper.close();
	}

	// Identity table
	protected static final String IDENTITY_TABLE_NAME = "identity";
	/**
	 * Primary key column shared by the identity, default_identity and short_card_num tables; the
	 * messages, checkin and fingerprint tables have no key column.
	 */
	public static final String _ID = "_id";
	public static final String USERNAME = "username";
	public static final String CARD_NUM = "card_num";
	/**
	 * Stored as INTEGER 1 or 0 and read back as a boolean by testing for non-zero.
	 */
	public static final String IS_REGISTERED = "is_registered";
	/**
	 * Added to older identity tables by the upgrade step for versions below 27, with a default of
	 * 0.
	 */
	public static final String IS_GUEST_PBM = "is_guest_pbm";
	/**
	 * Used by the checkin table schema, not the identity table.
	 */
	public static final String IS_PAYBYMOBILE_ACTIVE = "is_paybymobile_active";
	public static final String ACCESS_TOKEN = "access_token";
	public static final String REFRESH_TOKEN = "refresh_token";
	public static final String THIRD_PARTY_REFRESH_TOKEN = "third_party_refresh_token";
	public static final String SINGLE_SSO_REFRESH_TOKEN = "single_sso_refresh_token";
	/**
	 * Holds whole seconds, not milliseconds; readers multiply by 1000 and writers divide by 1000.
	 */
	public static final String EXPIRATION_TIME = "expiration_time";

	// Default identity table
	protected static final String DEFAULT_IDENTITY_TABLE_NAME = "default_identity";

	// Short card num table
	protected static final String SHORT_CARD_NUM_TABLE_NAME = "short_card_num";

	// Messages table
	protected static final String MESSAGES_TABLE_NAME = "messages";
	/**
	 * Card number column shared by the messages and fingerprint tables; the fingerprint lookups
	 * and updates select on it.
	 */
	public static final String MESSAGE_PRINTEDCARD_NUMBER = "messages_pcn";
	public static final String MESSAGECODE = "messagecode";
	public static final String READ = "read";
	public static final String REMAINING_TIME = "remaining_time";

	// Checkin table
	protected static final String CHECKIN_TABLE_NAME = "checkin";
	public static final String PRINTED_CARD_NUMBER = "printedcardnumber";
	public static final String CHECKIN_LOCATION_CODE = "checkin_location_code";
	public static final String CLOSING_TIME = "closing_time";
	/**
	 * Column of the short_card_num table; the checkin table uses SHORT_CARD_NUMBER instead.
	 */
	public static final String SHORT_CARD_NUM = "short_card_num";
	public static final String SHORT_CARD_NUMBER = "short_card_number";
	public static final String STORE_NAME = "store_name";
	public static final String LOCATION_CODE = "location_code";

	public final static String LOC_LAST_ME = "LAST_ME";

	// Fingerprint table
	protected static final String FINGERPRINT_TABLE_NAME = "fingerprint";
	/**
	 * Spelled as it stands; both the fingerprint schema and the fingerprint read and update code
	 * use this exact name.
	 */
	public static final String REFERSHTOKEN = "refershtoken";
	public static final String DEVICE_ID = "device_id";

	/**
	 * Creates and migrates the px.db schema; the outer class reaches the database only through
	 * this helper's readable and writable getters.
	 */
	private class PxOpenHelper extends SQLiteOpenHelper
	{
		/**
		 * Raising this number makes the next open run onUpgrade, which drops and recreates the
		 * checkin, messages and fingerprint tables.
		 */
		private static final int DATABASE_VERSION = 29;

		// Table create statements
		private static final String IDENTITY_TABLE_CREATE =
			"CREATE TABLE " + IDENTITY_TABLE_NAME + " (" +
			_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			USERNAME + " TEXT, " +
			CARD_NUM + " TEXT, " +
			IS_REGISTERED + " INTEGER DEFAULT 0, " +
			ACCESS_TOKEN + " TEXT, " +
			REFRESH_TOKEN + " TEXT, " +
			EXPIRATION_TIME + " INTEGER, " +
			THIRD_PARTY_REFRESH_TOKEN + " TEXT, " +
			IS_GUEST_PBM + " INTEGER , " +
			SINGLE_SSO_REFRESH_TOKEN + " TEXT " +
			");";

		/**
		 * Meant to hold one row: setDefaultIdentity updates the existing row by its id and inserts
		 * only when the table is empty.
		 */
		private static final String DEFAULT_IDENTITY_TABLE_CREATE =
			"CREATE TABLE " + DEFAULT_IDENTITY_TABLE_NAME + " (" +
			_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			USERNAME + " TEXT, " +
			CARD_NUM + " TEXT " +
			");";

		/**
		 * Rows are looked up by card number together with location code, so one card can hold a
		 * different short number at each location.
		 */
		private static final String SHORT_CARD_NUM_TABLE_CREATE =
			"CREATE TABLE " + SHORT_CARD_NUM_TABLE_NAME + " (" +
			_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			CARD_NUM + " TEXT, " +
			LOCATION_CODE + " TEXT, " +
			SHORT_CARD_NUM + " TEXT, " +
			EXPIRATION_TIME + " INTEGER " +
			");";

		/**
		 * Has no primary key or unique constraint, so inserting the same card and message code
		 * twice leaves two rows.
		 */
		private static final String MESSAGES_TABLE_CREATE =
			"CREATE TABLE " + MESSAGES_TABLE_NAME + " (" +
			MESSAGE_PRINTEDCARD_NUMBER + " TEXT," +
			MESSAGECODE + " TEXT," +
			READ + " INTEGER" + ");";

		/**
		 * Has no key either; updateCheckinCode removes the old card and location row before adding
		 * a new one to avoid duplicates.
		 */
		private static final String CHECKIN_TABLE_CREATE =
			"CREATE TABLE " + CHECKIN_TABLE_NAME + " (" +
			PRINTED_CARD_NUMBER + " TEXT," +
			CHECKIN_LOCATION_CODE + " TEXT, " +
			STORE_NAME + " TEXT," +
			SHORT_CARD_NUMBER + " TEXT," +
			CLOSING_TIME + " INTEGER," +
			IS_PAYBYMOBILE_ACTIVE + " INTEGER " + ");";

		private static final String FINGERPRINT_TABLE_CREATE =
			"CREATE TABLE " + FINGERPRINT_TABLE_NAME + " (" +
			REFERSHTOKEN + " TEXT," +
			MESSAGE_PRINTEDCARD_NUMBER + " TEXT," +
			THIRD_PARTY_REFRESH_TOKEN + " TEXT, " +
			DEVICE_ID + " TEXT, " +
			SINGLE_SSO_REFRESH_TOKEN + " TEXT " +
			");";

		PxOpenHelper(Context context) {
			// Passes a null cursor factory, so the default SQLiteCursor is used.
			super(context, "px.db", null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when px.db does not yet exist and builds the version-29 schema directly,
			// so none of the onUpgrade steps run on a fresh install.
			db.execSQL(IDENTITY_TABLE_CREATE);
			db.execSQL(DEFAULT_IDENTITY_TABLE_CREATE);
			db.execSQL(SHORT_CARD_NUM_TABLE_CREATE);
			db.execSQL(MESSAGES_TABLE_CREATE);
			db.execSQL(CHECKIN_TABLE_CREATE);
			db.execSQL(FINGERPRINT_TABLE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			// Each step is guarded only by the old version, so upgrading from 22 to 29 runs all
			// four blocks in order.
			if (oldVersion < 23) {
				String upgradeQuery = "ALTER TABLE "
						+ IDENTITY_TABLE_NAME + " ADD COLUMN "
						+ THIRD_PARTY_REFRESH_TOKEN;
				db.execSQL(upgradeQuery);
			}
			if (oldVersion < 27) {
				// Reads the table's column layout through a cursor; getColumnIndex returns -1 for
				// an absent column, and ALTER TABLE ADD COLUMN fails in SQLite when the column
				// already exists.
				Cursor cursor = db.rawQuery("SELECT * FROM "
						+ IDENTITY_TABLE_NAME, null);
				int colIndx = cursor.getColumnIndex(IS_GUEST_PBM);
				cursor.close();
				if (colIndx < 0) {
					String upgradeQuery = "ALTER TABLE "
							+ IDENTITY_TABLE_NAME + " ADD COLUMN "
							+ IS_GUEST_PBM + " INTEGER DEFAULT 0";
					db.execSQL(upgradeQuery);
				}
			}
			if (oldVersion < 28) {
				// Older databases may lack the fingerprint table entirely, so its columns are
				// probed only when sqlite_master lists it.
				if ((doesTableExist(db, FINGERPRINT_TABLE_NAME))) {
					Cursor cursor = db.rawQuery("SELECT * FROM "
							+ FINGERPRINT_TABLE_NAME, null);
					int colIndx = cursor
							.getColumnIndex(THIRD_PARTY_REFRESH_TOKEN);
					cursor.close();
					if (colIndx < 0) {
						String upgradeQuery = "ALTER TABLE "
								+ FINGERPRINT_TABLE_NAME + " ADD COLUMN "
								+ THIRD_PARTY_REFRESH_TOKEN;
						db.execSQL(upgradeQuery);
					}
				}
			}
			// Version 29 adds the single SSO token column to both the fingerprint and the identity
			// tables, checking each column before adding it.
			if (oldVersion < 29) {
				if ((doesTableExist(db, FINGERPRINT_TABLE_NAME))) {
					Cursor cursor = db.rawQuery("SELECT * FROM "
							+ FINGERPRINT_TABLE_NAME, null);
					int singleSsoColIndx = cursor
							.getColumnIndex(SINGLE_SSO_REFRESH_TOKEN);
					if (singleSsoColIndx < 0) {
						String upgradeQuery = "ALTER TABLE "
								+ FINGERPRINT_TABLE_NAME + " ADD COLUMN "
								+ SINGLE_SSO_REFRESH_TOKEN;
						db.execSQL(upgradeQuery);
					}
					int thirdPartyColIndx = cursor
							.getColumnIndex(THIRD_PARTY_REFRESH_TOKEN);
					cursor.close();
					if (thirdPartyColIndx < 0) {
						String upgradeQuery = "ALTER TABLE "
								+ FINGERPRINT_TABLE_NAME + " ADD COLUMN "
								+ THIRD_PARTY_REFRESH_TOKEN;
						db.execSQL(upgradeQuery);
					}
				}
				if ((doesTableExist(db, IDENTITY_TABLE_NAME))) {
					Cursor cursor = db.rawQuery("SELECT * FROM "
							+ IDENTITY_TABLE_NAME, null);
					int singleSsoColIndx = cursor
							.getColumnIndex(SINGLE_SSO_REFRESH_TOKEN);
					cursor.close();
					if (singleSsoColIndx < 0) {
						String upgradeQuery = "ALTER TABLE "
								+ IDENTITY_TABLE_NAME + " ADD COLUMN "
								+ SINGLE_SSO_REFRESH_TOKEN;
						db.execSQL(upgradeQuery);
					}
				}
			}

			// Runs on every upgrade whatever the old version, so all checkin, messages and
			// fingerprint rows are lost, while identity, default_identity and short_card_num rows
			// survive; the recreated fingerprint table already has both token columns.
			db.execSQL("DROP TABLE IF EXISTS " + CHECKIN_TABLE_NAME);
			db.execSQL("DROP TABLE IF EXISTS " + MESSAGES_TABLE_NAME);
			db.execSQL("DROP TABLE IF EXISTS " + FINGERPRINT_TABLE_NAME);
			db.execSQL(MESSAGES_TABLE_CREATE);
			db.execSQL(CHECKIN_TABLE_CREATE);
			db.execSQL(FINGERPRINT_TABLE_CREATE);
		}
	}

	// Identity table operations
	private Identity getFirstIdentity(String where, String[] args) {
		// Reads only the first matching row and returns null when none match; with a null where
		// and null args it returns whichever row the query yields first.
		SQLiteDatabase db = databaseOpenHelper.getReadableDatabase();
		Cursor c = db.query(
				IDENTITY_TABLE_NAME,
				new String[] {_ID, USERNAME, CARD_NUM, IS_REGISTERED, ACCESS_TOKEN, REFRESH_TOKEN, EXPIRATION_TIME},
				where, args, null, null, null);

		Identity identity = null;
		if (c.moveToFirst()) {
			int id = c.getInt(c.getColumnIndex(_ID));
			String username = c.getString(c.getColumnIndex(USERNAME));
			String cardNum = c.getString(c.getColumnIndex(CARD_NUM));
			boolean isRegistered = (c.getInt(c.getColumnIndex(IS_REGISTERED)) != 0);
			String accessToken = c.getString(c.getColumnIndex(ACCESS_TOKEN));
			String refreshToken = c.getString(c.getColumnIndex(REFRESH_TOKEN));
			// The stored seconds become milliseconds for Date; a stored 90 becomes 90,000 ms.
			long exipirationTime = c.getLong(c.getColumnIndex(EXPIRATION_TIME)) * 1000;
			identity = new Identity(id, username, cardNum, isRegistered, accessToken, refreshToken, new Date(exipirationTime));
		}
		c.close();

		return identity;
	}

	/**
	 * Returns the open cursor without closing it, so the caller owns it and must close it.
	 */
	public Cursor getIdentities() {
		SQLiteDatabase db = databaseOpenHelper.getReadableDatabase();
		Cursor c = db.query(
				StringTable.identitiesTable(),
				new String[] {StringTable.identityIdColumn(), BasketKeys.identityUsernameColumn(), StringTable.cardNumColumn(), StringTable.isRegisteredColumn(), logging.StringTable.accessTokenColumn(), StringTable.refreshTokenColumn(), StringTable.expirationTimeColumn()},
				null, null, null, null, null);

		return c;
	}

	/**
	 * An access token match wins; the card number is tried only when no token was given or the
	 * token lookup found nothing, and null is returned when both miss.
	 */
	public Identity getIdentity(String cardNum, String accessToken) {
		Identity identity = null;

		if (accessToken != null) {
			identity = getFirstIdentity(StringTable.tokenLookupSelection(), new String[]{accessToken});
		}
		if (identity == null && cardNum != null) {
			identity = getFirstIdentity(logging.StringTable.cardNumLookupSelection(), new String[]{cardNum});
		}

		return identity;
	}

	public Identity getFirstIdentity() {
		// Passes no selection, so the first identity row the query yields is returned.
		return getFirstIdentity(null, null);
	}

	/**
	 * Leaves the guest flag and both extra refresh-token columns unset; the guest flag then takes
	 * its column default.
	 */
	public void insertIdentity(String username, String cardNum, boolean isRegistered, String accessToken, String refreshToken, Date expiration) {
		SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(USERNAME, username);
		cv.put(CARD_NUM, cardNum);
		cv.put(IS_REGISTERED, isRegistered ? 1 : 0);
		cv.put(ACCESS_TOKEN, accessToken);
		cv.put(REFRESH_TOKEN, refreshToken);
		// Integer division drops the sub-second part: an expiration of 90,500 ms is stored as 90
		// and later read back as 90,000 ms; a null expiration is stored as NULL.
		cv.put(EXPIRATION_TIME, (expiration == null) ? null : (expiration.getTime() / 1000l));
		db.insert(IDENTITY_TABLE_NAME, CARD_NUM, cv);
		db.close();
	}

	/**
	 * Matches the row by identity.id and rewrites all six fields from the object, so fields left
	 * null in it overwrite stored values with NULL.
	 */
	public void updateIdentity(Identity identity) {
		SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();

		ContentValues cv = new ContentValues();
		cv.put(StringTable.usernameColumn(), identity.username);
		cv.put(keys.StringTable.cardNumColumn(), identity.cardNum);
		cv.put(keys.StringTable.isRegisteredColumn(), identity.isRegistered ? 1 : 0);
		cv.put(keys.StringTable.accessTokenColumn(), identity.accessToken);
		cv.put(logging.StringTable.refreshTokenColumn(), identity.refreshToken);

		Long expiration = (identity.expirationTime == null) ? null : (identity.expirationTime.getTime() / 1000l);
		cv.put(BasketKeys.expirationTimeColumn(), expiration);
		db.update(BasketKeys.identityUpdateTable(), cv, keys.StringTable.identityIdSelection(),
				new String[] {String.valueOf(identity.id)});

		db.close();
	}

	public void updateTierLabel(String cardNumber, boolean isGuestPbm) {
		SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(AppStringKeys.guestPbmColumn(), isGuestPbm ? 1 : 0);
		// String.valueOf turns a null card number into the text "null", which is then bound as the
		// selection argument.
		db.update(BasketKeys.tierLabelUpdateTable(), cv, AppStringKeys.tierLabelSelection(), new String[] {String.valueOf(cardNumber)});
		db.close();
	}

	/**
	 * Returns true only when the first row for the card stores exactly 1; no row, a null card
	 * number or any other value yields false.
	 */
	public boolean getTierStatus(String cardNumber) {
		// a null card number never matches a row
		if (cardNumber == null) {
			return false;
		}
		String selectQuery = "SELECT " + IS_GUEST_PBM + " FROM " + IDENTITY_TABLE_NAME + " WHERE " + CARD_NUM + "=?";
		boolean isGuestPbm = false;
		SQLiteDatabase db = databaseOpenHelper.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, new String[] {cardNumber});

		if (c.moveToFirst()) {
			isGuestPbm = (c.getInt(c.getColumnIndex(IS_GUEST_PBM)) == 1) ? true : false;
		}
		c.close();
		return isGuestPbm;
	}

	public void deleteIdentity(Identity identity) {
		SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();
		// Deletes by the identity's id, so only that one row can go.
		db.delete(logging.StringTable.identityDeleteTable(), BasketKeys.identityIdSelection(), new String[] { String.valueOf(identity.id)});
		db.close();
	}

	public void deleteAllIdentities() {
		SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();
		// A bare column name as the where clause is true for every non-zero id, and AUTOINCREMENT
		// ids start at 1, so every row is removed.
		db.delete(IDENTITY_TABLE_NAME, _ID, new String[] {});
		db.close();

		// The default identity is cleared as well, so no default row is left naming an identity
		// that is gone.
		deleteDefaultIdentity();
	}

	// Default identity table operations
	public DefaultIdentity getDefaultIdentity() {
		// Returns only the first row of the default table, or null when it is empty.
		SQLiteDatabase db = databaseOpenHelper.getReadableDatabase();
		String _id = logging.StringTable.idColumn();
		String username = keys.StringTable.defaultUsernameColumn();
		String cardNum = BasketKeys.defaultCardNumColumn();
		Cursor c = db.query(
				keys.StringTable.defaultIdentityTable(),
				new String[] {_id, username, cardNum},
				null, null, null, null, null);

		DefaultIdentity defaultIdentity = null;
		if (c.moveToFirst()) {
			int id = c.getInt(c.getColumnIndex(_id));
			String usernameValue = c.getString(c.getColumnIndex(username));
			String cardNumValue = c.getString(c.getColumnIndex(cardNum));

			defaultIdentity = new DefaultIdentity(id, usernameValue, cardNumValue);
		}
		c.close();

		return defaultIdentity;
	}

	/**
	 * Returns the zero-based position of the first row whose username or card number equals the
	 * default's, counting rows in query order; -1 means no default exists or no row matched.
	 */
	public int getDefaultIdentityIndex() {
		DefaultIdentity defaultIdentity = getDefaultIdentity();
		if (defaultIdentity == null) {
			return -1;
		}

		SQLiteDatabase db = databaseOpenHelper.getReadableDatabase();
		String username = AppStringKeys.defaultIdentityUsernameColumn();
		String cardNum = logging.StringTable.defaultCardNumColumn();
		Cursor c = db.query(
				logging.StringTable.defaultIdentityIndexTable(),
				new String[] {username, cardNum},
				null, null, null, null, null);

		int index = -1;
		if (c.moveToFirst()) {
			// Counter tracks the cursor position: with rows A, B and C and a default matching B,
			// the loop breaks with index 1.
			index = 0;
			while (true) {
				String usernameValue = c.getString(c.getColumnIndex(username));
				String cardNumValue = c.getString(c.getColumnIndex(cardNum));

				if ((usernameValue != null && usernameValue.equals(defaultIdentity.username)) ||
						(cardNumValue != null && cardNumValue.equals(defaultIdentity.cardNum))) {
					break;
				}

				index++;

				// Reaching the end without a match resets the result to -1 instead of leaving the
				// row count.
				if (!c.moveToNext()) {
					index = -1;
					break;
				}
			}
		}
		c.close();

		return index;
	}

	/**
	 * Returns one entry per row in query order, keeping null values; an empty table yields an
	 * empty list, never null.
	 */
	public List<String> getCards() {
		List<String> cardNumbers = new ArrayList<String>();
		SQLiteDatabase db = databaseOpenHelper.getReadableDatabase();
		String cardNum = AppStringKeys.cardsCardNumColumn();
		Cursor c = db.query(
				BasketKeys.cardsQueryTable(),
				new String[] {cardNum},
				null, null, null, null, null);

		if (c.moveToFirst()) {
			while (true) {
				String cardNumValue = c.getString(c.getColumnIndex(cardNum));
				cardNumbers.add(cardNumValue);

				if (!c.moveToNext()) {
					break;
				}
			}
		}
		c.close();

		return cardNumbers;
	}

	public void deleteDefaultIdentity() {
		SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();
		// Same bare _id where clause as deleteAllIdentities, so all default rows are removed.
		db.delete(DEFAULT_IDENTITY_TABLE_NAME, _ID, new String[] {});
		db.close();
	}

	/**
	 * Reached only from setDefaultIdentity when no default row exists yet.
	 */
	private void insertDefaultIdentity(String username, String cardNum) {
		SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(BasketKeys.defaultUsernameColumn(), username);
		String cardNumCol = logging.StringTable.cardNumColumn();
		cv.put(cardNumCol, cardNum);
		db.insert(AppStringKeys.defaultIdentityTable(), cardNumCol, cv);
		db.close();
	}

	/**
	 * Reads the current default first; the update then targets that row's id, so the table keeps a
	 * single row.
	 */
	public void setDefaultIdentity(String username, String cardNum) {
		DefaultIdentity defaultIdentity = getDefaultIdentity();
		if (defaultIdentity == null) {
			insertDefaultIdentity(username, cardNum);
			return;
		}

		SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(keys.StringTable.defaultIdentityUsernameColumn(), username);
		cv.put(StringTable.defaultCardNumColumn(), cardNum);
		db.update(keys.StringTable.defaultIdentityUpdateTable(), cv, BasketKeys.defaultIdentityIdSelection(),
				new String[] {String.valueOf(defaultIdentity.id)});

		db.close();
	}

	// Short card num table operations
	public ShortCardNum getShortCardNum(String cardNum, String locationCode) {
		// Both the card number and the location code must match; the first matching row is
		// returned.
		ShortCardNum shortCard = null;

		SQLiteDatabase db = databaseOpenHelper.getReadableDatabase();
		Cursor c = db.query(
				SHORT_CARD_NUM_TABLE_NAME,
				new String[] {_ID, CARD_NUM, LOCATION_CODE, SHORT_CARD_NUM, EXPIRATION_TIME},
				CARD_NUM + " = ? AND " + LOCATION_CODE + " = ?",
				new String[] {cardNum, locationCode}, null, null, null);

		// Any exception while reading the row is swallowed, so the method returns null as if no
		// row matched.
		try {
			if (c.moveToFirst()) {
				int id = c.getInt(c.getColumnIndex(_ID));
				String cardNumValue = c.getString(c.getColumnIndex(CARD_NUM));
				String locationCodeValue = c.getString(c.getColumnIndex(LOCATION_CODE));
				String shortCardNumValue = c.getString(c.getColumnIndex(SHORT_CARD_NUM));
				long expirationTime = c.getLong(c.getColumnIndex(EXPIRATION_TIME)) * 1000;

				shortCard = new ShortCardNum(id, cardNumValue, locationCodeValue, shortCardNumValue, new Date(expirationTime));
			}
		} catch(Exception ex) {
		} finally {
			if (c != null) c.close();
		}

		return shortCard;
	}

	/**
	 * The expiration must be non-null, because getTime is called on it without a check.
	 */
	private void insertShortCardNum(String cardNum, String locationCode, String shortCardNum, Date expiration) {
		SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(keys.StringTable.shortCardCardNumColumn(), cardNum);
		cv.put(logging.StringTable.shortCardLocationCodeColumn(), locationCode);
		String shortCardNumKey = keys.StringTable.shortCardNumColumn();
		cv.put(shortCardNumKey, shortCardNum);
		String expirationKey = keys.StringTable.shortCardExpirationColumn();
		cv.put(expirationKey, expiration.getTime() / 1000l);
		db.insert(shortCardNumKey, expirationKey, cv);
		db.close();
	}

	/**
	 * Upserts by card and location: a missing pair is inserted, while an existing row keeps its
	 * card and location and gets only a new short number and expiration, matched by its id.
	 */
	public void setShortCardNum(String cardNum, String locationCode, String shortCardNum, Date expiration) {
		ShortCardNum shortCard = getShortCardNum(cardNum, locationCode);
		if (shortCard == null) {
			insertShortCardNum(cardNum, locationCode, shortCardNum, expiration);
			return;
		}

		SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(SHORT_CARD_NUM, shortCardNum);
		// Same seconds conversion as on insert; a null expiration throws before any update
		// happens.
		cv.put(EXPIRATION_TIME, expiration.getTime() / 1000l);
		db.update(SHORT_CARD_NUM_TABLE_NAME, cv, _ID + " = ?",
				new String[] {String.valueOf(shortCard.id)});

		db.close();
	}

	// Message table operation
	public void updateMessages(String messageCode, int readOrUnread,
			String printedCardNumber) {

		// Always adds a new row; an existing row for the same card and code is not replaced, so
		// repeated calls leave several rows.
		SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(MESSAGE_PRINTEDCARD_NUMBER, printedCardNumber);
		cv.put(MESSAGECODE, messageCode);
		cv.put(READ, readOrUnread);

		db.insert(MESSAGES_TABLE_NAME, MESSAGE_PRINTEDCARD_NUMBER, cv);
		db.close();
	}

	/**
	 * Returns an empty list, not null, both for a null card number and when no rows match.
	 */
	public List<MessageCode> getAllMessageCodes(String printedCardNumber) {
		List<MessageCode> messageCodes = new ArrayList<MessageCode>();
		// a null card number never matches a row
		if (printedCardNumber == null) {
			return messageCodes;
		}
		String selectQuery = "SELECT  * FROM " + MESSAGES_TABLE_NAME
				+ " WHERE " + MESSAGE_PRINTEDCARD_NUMBER + "=?";

		SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();
		Cursor c = db.rawQuery(selectQuery, new String[] { printedCardNumber });

		if (c.moveToFirst()) {
			// The do-while reads the row already positioned by moveToFirst before advancing, so
			// the first row is not skipped.
			do {
				MessageCode messageCode = new MessageCode();
				messageCode.setMessageCode(c.getString(c.getColumnIndex(StringTable.messageCodeColumn())));
				messageCode.setState(c.getInt(c.getColumnIndex(AppStringKeys.readStateColumn())));
				messageCodes.add(messageCode);
			} while (c.moveToNext());
		}

		c.close();
		db.close();
		return messageCodes;
	}

	public void deleteMessageCode(String messageCode, String printedCardNumber) {
		SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();
		// Arguments are bound card number first, then message code, so the selection must list its
		// placeholders in that order.
		db.delete(StringTable.messagesTable(), // table name
				BasketKeys.messageDeleteSelection(), // selections
				new String[] { printedCardNumber, messageCode });

		db.close();
	}

	public void deleteFingerprintCode(String messageCode,
			String printedCardNumber) {

		SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();
		db.delete(FINGERPRINT_TABLE_NAME, // table name
				MESSAGE_PRINTEDCARD_NUMBER, // selections
				new String[] {});

		db.close();
	}

	public int getUnreadCount(String printedCardNumber) {
		// a null card number never matches a row
		if (printedCardNumber == null) {
			return 0;
		}
		// Counts unread rows by fetching all rows for the card whose read flag is 0 and taking the
		// cursor's row count; with three messages of which one is read, the result is 2.
		String countQuery = "SELECT  * FROM " + MESSAGES_TABLE_NAME
				+ " WHERE " + MESSAGE_PRINTEDCARD_NUMBER + "=?"
				+ " AND " + READ + "=" + 0;

		SQLiteDatabase db = databaseOpenHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, new String[] { printedCardNumber });

		int count = cursor.getCount();
		cursor.close();
		db.close();

		return count;
	}

	public int updateReadAndUnread(String messageCode,
			String printedcardnumber) {

		// Sets the read column to 1 and returns the number of rows changed; 0 means nothing
		// matched the message code and card number, bound in that order.
		SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(AppStringKeys.markReadColumn(), 1);

		int message = db.update(keys.StringTable.messagesTable(),
				values, // values to update
				BasketKeys.readStateSelection(),
				new String[] { messageCode, printedcardnumber });

		db.close();

		return message;
	}

	// Checkin table operation
	public void AddCheckinCode(String printedCardNumber,
			String checkin_location_code, String short_card_number,
			String store_name, Date clossing_datetime,
			Boolean paybymobile_status) {

		// Both clossing_datetime and paybymobile_status must be non-null: the Date is dereferenced
		// and the Boolean is unboxed without checks.
		SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(AppStringKeys.printedCardNumberColumn(), printedCardNumber);
		cv.put(AppStringKeys.checkinLocationCodeColumn(), checkin_location_code);
		cv.put(BasketKeys.shortCardNumberColumn(), short_card_number);
		cv.put(BasketKeys.storeNameColumn(), store_name);
		// Stored as whole seconds; getOneCheckinCode multiplies by 1000 when it reads the value
		// back.
		Long date = clossing_datetime.getTime() / 1000;
		String clossing_date = logging.StringTable.closingTimeColumn();
		cv.put(clossing_date, date);
		if (paybymobile_status) {
			cv.put(AppStringKeys.payByMobileStatusColumn(), 1);
		} else
			cv.put(AppStringKeys.payByMobileStatusColumn(), 0);

		db.insert(logging.StringTable.checkinTable(),
				clossing_date, cv);
		db.close(); // Close database connection
	}

	// Fingerprint table operation
	public void AddFingerPrintCode(String accessToken,
			String printedCardNumber, String refershToken) {
		// Every call adds a new row; the three values go under column names supplied by the helper
		// classes rather than by the constants here.
		SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		String thirdPartyToken = StringTable.fingerprintTokenColumn();
		cv.put(thirdPartyToken, refershToken);
		cv.put(keys.StringTable.fingerprintAccessTokenColumn(), accessToken);
		cv.put(keys.StringTable.fingerprintDeviceIdColumn(), printedCardNumber);
		db.insert(AppStringKeys.fingerprintTable(),
				thirdPartyToken, cv);
		db.close(); // Close database connection
	}

	public void updateFingerprintRefreshToken(String deviceId,
			String refershToken, String cardNumber) {
		// Changes the token and the card number of every row with the given device id; when no row
		// matches, nothing is inserted.
		SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(REFERSHTOKEN, refershToken);
		values.put(MESSAGE_PRINTEDCARD_NUMBER, cardNumber);

		db.update(FINGERPRINT_TABLE_NAME, // Update in fingerprint
				values, // values to update
				DEVICE_ID + " = ?",
				new String[] { deviceId });

		db.close();
	}

	/**
	 * Returns null for a null card or location and when no row matches; otherwise fills the result
	 * from the first matching row only.
	 */
	public CheckinShortCardNumber getOneCheckinCode(
			String printedCardNumber, String checkin_location_code) {

		// a null card number or location code never matches a row
		if (printedCardNumber == null || checkin_location_code == null) {
			return null;
		}
		String selectQuery = "SELECT  * FROM " + CHECKIN_TABLE_NAME
				+ " WHERE " + PRINTED_CARD_NUMBER + "=?"
				+ " AND " + CHECKIN_LOCATION_CODE + "=?";

		CheckinShortCardNumber checkinShortCardNumber = new CheckinShortCardNumber();
		SQLiteDatabase db = databaseOpenHelper
				.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery,
				new String[] { printedCardNumber, checkin_location_code });

		if (c.moveToFirst()) {
			checkinShortCardNumber.setPrintedCardNumber(c.getString(c.getColumnIndex(BasketKeys.printedCardNumberColumn())));
			checkinShortCardNumber.setLocationCode(c.getString(c.getColumnIndex(BasketKeys.checkinLocationCodeColumn())));
			checkinShortCardNumber.setShortCardNumber(c.getString(c.getColumnIndex(BasketKeys.checkinShortCardNumberColumn())));
			checkinShortCardNumber.setStoreName(c.getString(c.getColumnIndex(keys.StringTable.storeNameColumn())));
			// Closing time is stored in seconds, so it is scaled by 1000 before becoming a Date.
			checkinShortCardNumber.setClosingTime(new Date(c.getLong(c.getColumnIndex(keys.StringTable.checkinClosingTimeColumn())) * 1000l));
			checkinShortCardNumber.setIsPayByMobileActive(c.getInt(c.getColumnIndex(logging.StringTable.payByMobileActiveColumn())));
		} else {
			checkinShortCardNumber = null;
		}

		c.close();
		db.close();
		return checkinShortCardNumber;
	}

	/**
	 * Returns null when the fingerprint table is empty; otherwise each loop pass overwrites the
	 * same object, so the values of the last row read are returned.
	 */
	public FingerPrintAuthetication getOneFingerprintCode() {

		String selectQuery = "SELECT  * FROM " + FINGERPRINT_TABLE_NAME;
		SQLiteDatabase db = databaseOpenHelper.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		int count = c.getCount();
		FingerPrintAuthetication fingerPrintAuthetication = new FingerPrintAuthetication();

		if (c.moveToFirst()) {
			if (count > 0) {
				if (c.moveToFirst()) {
					do {
						fingerPrintAuthetication.setRefershToken(c
								.getString(c
										.getColumnIndex(REFERSHTOKEN)));
						fingerPrintAuthetication.setCardNum(c.getString(c
								.getColumnIndex(MESSAGE_PRINTEDCARD_NUMBER)));
						fingerPrintAuthetication.setDeviceId(c.getString(c
								.getColumnIndex(DEVICE_ID)));
						fingerPrintAuthetication
								.setThirdPartySSOToken(c
										.getString(c
												.getColumnIndex(THIRD_PARTY_REFRESH_TOKEN)));
						fingerPrintAuthetication
								.setSingleSSOToken(c.getString(c
										.getColumnIndex(SINGLE_SSO_REFRESH_TOKEN)));
					} while (c.moveToNext());
				}
			}
		} else {
			c.close();
			db.close();
			return null;
		}
		if (db != null) {
			db.close();
		}
		db.close();
		c.close();
		return fingerPrintAuthetication;
	}

	/**
	 * Returns null rather than an empty list for a null card number and when no rows match; an
	 * empty list means every row for the card had expired.
	 */
	public List<CheckinShortCardNumber> getOneCheckinCode(String printedCardNumber) {
		List<CheckinShortCardNumber> checkinShortCardNumbers = new ArrayList<CheckinShortCardNumber>();

		// a null card number never matches a row
		if (printedCardNumber == null) {
			return null;
		}
		String selectQuery = "SELECT  * FROM " + CHECKIN_TABLE_NAME
				+ " WHERE " + PRINTED_CARD_NUMBER + "=?";
		SQLiteDatabase db = databaseOpenHelper
				.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, new String[] { printedCardNumber });
		try {
			if (c.moveToFirst()) {

				if (c.moveToFirst()) {
					do {
						CheckinShortCardNumber checkinShortCardNumber = new CheckinShortCardNumber();

						// Each row is compared with the current time; after is strict, so a row
						// closing exactly now counts as expired and is deleted.
						Date dateNow = new Date();
						Date dt = new Date(c.getLong(c.getColumnIndex(keys.StringTable.closingTimeColumn())) * 1000l);

						// expired entries are removed instead of returned
						if (dt.after(dateNow)) {
							checkinShortCardNumber.setPrintedCardNumber(c.getString(c.getColumnIndex(keys.StringTable.printedCardNumberColumn())));
							checkinShortCardNumber
									.setLocationCode(c.getString(c
											.getColumnIndex(logging.StringTable.locationCodeColumn())));
							checkinShortCardNumber
									.setShortCardNumber(c.getString(c
											.getColumnIndex(StringTable.shortCardNumberColumn())));
							checkinShortCardNumber.setStoreName(c.getString(c
									.getColumnIndex(BasketKeys.checkinStoreNameColumn())));
							checkinShortCardNumber.setClosingTime(new Date(c
									.getLong(c
											.getColumnIndex(keys.StringTable.closingTimeColumn())) * 1000l));
							checkinShortCardNumber
									.setIsPayByMobileActive(c.getInt(c
											.getColumnIndex(AppStringKeys.payByMobileActiveColumn())));

							checkinShortCardNumbers.add(checkinShortCardNumber);
						} else {
							// Expired rows are deleted by card number and this row's location,
							// which removes every checkin row for that pair.
							this.deleteCheckinCode(printedCardNumber,
									c.getString(c.getColumnIndex(logging.StringTable.locationCodeColumn())));
						}

					} while (c.moveToNext());
				}

			} else {
				checkinShortCardNumbers = null;
			}
			if (db != null) {
				db.close();
			}
		} catch (Exception ex) {

		} finally {
			// Any exception is swallowed, so the caller receives whatever list had been built up
			// to that point.
			if (c != null) {
				c.close();
			}

		}
		return checkinShortCardNumbers;

	}

	/**
	 * An existing row is deleted before the new one is added rather than updated in place.
	 * Callers pass the store name third and the short card number fourth.
	 */
	public void updateCheckinCode(String printedCardNumber,
			String checkin_location_code, String short_card_number,
			String store_name, Date clossing_datetime,
			Boolean paybymobile_status) {
		// The lookup runs before any delete; a null card or location makes it return null, which
		// leads to a plain add.
		SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();
		CheckinShortCardNumber checkinShortCardNumber = getOneCheckinCode(
				printedCardNumber, checkin_location_code);

		if (checkinShortCardNumber == null) {
			this.AddCheckinCode(printedCardNumber, checkin_location_code,
					store_name, short_card_number, clossing_datetime,
					paybymobile_status);
		} else {
			this.deleteCheckinCode(printedCardNumber,
					checkin_location_code);
			this.AddCheckinCode(printedCardNumber, checkin_location_code,
					store_name, short_card_number, clossing_datetime,
					paybymobile_status);
		}
		if (db != null) {
			db.close();
		}
	}

	/**
	 * Returns the number of rows removed; the card number is bound first and the location code
	 * second.
	 */
	public int deleteCheckinCode(String printedCardNumber,
			String checkin_location_code) {

		SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();
		int group = db.delete(logging.StringTable.checkinDeleteTable(), // table name
				AppStringKeys.checkinDeleteSelection(), // selections
				new String[] { printedCardNumber,
						checkin_location_code });

		db.close();

		return group;
	}

	/**
	 * Check whether given table exists or not in SQLite database
	 * 
	 * @param db
	 * @param tableName
	 * @return true if the table exists else false
	 */
	private boolean doesTableExist(SQLiteDatabase db, String tableName) {
		boolean tableExist = false;
		String tableQuery = "select DISTINCT tbl_name from sqlite_master where tbl_name = '"
				+ tableName + "'";
		Cursor c = db.rawQuery(tableQuery, null);
		if (c != null) {
			// sqlite_master holds one row per schema object, and DISTINCT collapses them, so any
			// count above zero means the table is present.
			if (c.getCount() > 0) {
				tableExist = true;
			}
			c.close();
		}
		return tableExist;
	}

	/**
	 * Returns the value from the first row matching the card number, or null when no row matches.
	 */
	public String getThirdPartyRefreshToken(String cardNum) {
		SQLiteDatabase db = databaseOpenHelper.getReadableDatabase();
		String thirdPartyRefreshToken = AppStringKeys.thirdPartyRefreshTokenColumn();
		Cursor c = db.query(
				BasketKeys.refreshTokenQueryTable(),
				new String[] {thirdPartyRefreshToken},
				StringTable.thirdPartyTokenSelection(), new String[] { cardNum },
				null, null, null);

		String thirdPartyRefreshTokenResult = null;
		if (c.moveToFirst()) {
			thirdPartyRefreshTokenResult = c.getString(c.getColumnIndex(thirdPartyRefreshToken));
		} else {
			c.close();
			return null;
		}

		c.close();
		db.close();

		return thirdPartyRefreshTokenResult;
	}

	/**
	 * Reads the single SSO token of the first identity row whose card number matches, or null when
	 * none does.
	 */
	public String getSingleSsoRefreshToken(String cardNum) {
		SQLiteDatabase db = databaseOpenHelper.getReadableDatabase();
		Cursor c = db.query(IDENTITY_TABLE_NAME,
				new String[] { SINGLE_SSO_REFRESH_TOKEN }, CARD_NUM
						+ " = ? ", new String[] { cardNum }, null,
				null, null);

		String thirdPartyRefreshTokenResult = null;
		if (c.moveToFirst()) {
			thirdPartyRefreshTokenResult = c
					.getString(c
							.getColumnIndex(SINGLE_SSO_REFRESH_TOKEN));
		} else {
			c.close();
			return null;
		}

		c.close();
		db.close();

		return thirdPartyRefreshTokenResult;
	}

	public void setSingleSsoRefreshToken(String cardNum,
			String singleSsoRefreshToken) {
		// Only updates existing rows selected by the card number; when none match, nothing is
		// written and nothing is inserted.
		SQLiteDatabase db = databaseOpenHelper
				.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(BasketKeys.ssoRefreshTokenColumn(), singleSsoRefreshToken);
		db.update(StringTable.ssoTokenTable(), cv,
				logging.StringTable.ssoTokenSelection(),
				new String[] { cardNum });

		db.close();
	}

	public void setThirdPartyRefreshToken(String cardNum,
			String thirdPartyRefreshToken) {
		// Writes the token into every identity row with this card number; no row is created when
		// none match.
		SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(THIRD_PARTY_REFRESH_TOKEN,
				thirdPartyRefreshToken);
		db.update(IDENTITY_TABLE_NAME, cv, CARD_NUM
				+ " = ?", new String[] { cardNum });

		db.close();
	}

	public void setThirdPartyRefreshTokenForFinger(String cardNum,
			String thirdPartyRefreshToken) {
		// Update only: when no fingerprint row matches the card number, the token is not stored.
		SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(keys.StringTable.thirdPartyRefreshTokenColumn(),
				thirdPartyRefreshToken);
		db.update(AppStringKeys.thirdPartyFingerTable(), cv,
				StringTable.thirdPartyFingerSelection(),
				new String[] { cardNum });

		db.close();
	}

	public String getThirdPartyRefreshTokenForFinger(String cardNum) {
		SQLiteDatabase db = databaseOpenHelper.getReadableDatabase();
		// The fingerprint table keys card numbers in the messages_pcn column, so that column is
		// the filter here.
		Cursor c = db.query(FINGERPRINT_TABLE_NAME,
				new String[] { THIRD_PARTY_REFRESH_TOKEN },
				MESSAGE_PRINTEDCARD_NUMBER
						+ " = ? ", new String[] { cardNum }, null,
				null, null);

		String thirdPartyRefreshTokenResult = null;
		if (c.moveToFirst()) {
			thirdPartyRefreshTokenResult = c
					.getString(c
							.getColumnIndex(THIRD_PARTY_REFRESH_TOKEN));
		} else {
			c.close();
			return null;
		}

		c.close();
		db.close();

		return thirdPartyRefreshTokenResult;
	}

	public void setSingleSsoRefreshTokenForFinger(String cardNum,
			String singleSsoRefreshToken) {
		// Update only: the token is stored only in fingerprint rows matched by the card number
		// selection.
		SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();

		// Content values are our values that we are changing
		ContentValues cv = new ContentValues();
		cv.put(BasketKeys.fingerSsoRefreshTokenColumn(),
				singleSsoRefreshToken);
		db.update(keys.StringTable.fingerprintTable(), cv,
				StringTable.ssoFingerSelection(),
				new String[] { cardNum });

		db.close();
	}

	public String getSingleSsoRefreshTokenForFinger(String cardNum) {
		SQLiteDatabase db = databaseOpenHelper.getReadableDatabase();
		// Returns the single SSO token of the first fingerprint row for the card, or null when
		// none matches.
		Cursor c = db.query(FINGERPRINT_TABLE_NAME,
				new String[] { SINGLE_SSO_REFRESH_TOKEN },
				MESSAGE_PRINTEDCARD_NUMBER
						+ " = ? ", new String[] { cardNum }, null,
				null, null);

		String thirdPartyRefreshTokenResult = null;
		if (c.moveToFirst()) {
			thirdPartyRefreshTokenResult = c
					.getString(c
							.getColumnIndex(SINGLE_SSO_REFRESH_TOKEN));
		} else {
			c.close();
			return null;
		}

		c.close();
		db.close();

		return thirdPartyRefreshTokenResult;
	}

	public void deleteShortCode(String cardNum) {
		SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();
		// A null card number deletes nothing; otherwise both the check-in rows and all short card
		// number rows for the card, at every location, are removed.
		if (cardNum != null) {
			db.delete(CHECKIN_TABLE_NAME, PRINTED_CARD_NUMBER + " = ?",
					new String[] { cardNum });
			db.delete(SHORT_CARD_NUM_TABLE_NAME, CARD_NUM + " = ?",
					new String[] { cardNum });
		}
		db.close();
	}
}
