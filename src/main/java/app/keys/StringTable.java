/*
 * Hands fixed strings to the rest of the program through static methods only, with no fields and
 * no shared state. Most methods pass one hard-coded int key to a static lookup on one of the
 * imported table classes and call intern on the result. Callers that get text with equal contents
 * therefore share one reference and can compare it with ==. The last group returns string literals
 * directly, which the language already interns, for use as map and preference keys, log tags,
 * prefixes, suffixes and patterns. No method calls another or needs a call order, and nothing here
 * caches, so each table lookup runs again on every call.
 */
package app.keys;

import pool.TextPool;

import source.TextSource;

import store.StringStore;

import catalog.StringCatalog;

import bundle.TextBundle;

import errors.ErrorStrings;

import app.messages.MessageText;

import app.labels.LabelText;

import app.prompts.PromptText;

import hints.HintStrings;

/**
 * Accessors that look up strings by key in the string tables and return them interned.
 */
public final class StringTable {
	/**
	 * The table is asked again on every call, and intern then maps whatever it returns to the
	 * pooled instance, adding that text to the pool the first time it appears. If getText ever
	 * yields null, the chained intern call throws NullPointerException rather than passing null
	 * on.
	 */
	public static String labelTextMinus1848555363() {
		return LabelText.getText(-1848555363).intern();
	}

	/**
	 * The key 499447893 appears throughout this class with StringCatalog.get, ErrorStrings.get,
	 * StringCatalog.fetch, LabelText.getString, TextPool.decode, PromptText.get and others. A key
	 * on its own does not fix the returned text; the class and method it is handed to also decide
	 * it.
	 */
	public static String labelText499447893() {
		return LabelText.getText(499447893).intern();
	}

	/**
	 * In this class TextSource is reached through get, lookup, resolve, decode and fetch, each
	 * taking an int key. This accessor uses get, so moving it to another of the five would make a
	 * different call even with the same key.
	 */
	public static String sourceGet1371817260() {
		return TextSource.get(1371817260).intern();
	}

	/**
	 * Same key as labelText499447893, but sent to StringCatalog.get. The two accessors return one
	 * shared reference only when the two lookups produce equal text, because intern pools by
	 * content, not by key.
	 */
	public static String catalogGet499447893() {
		return StringCatalog.get(499447893).intern();
	}

	/**
	 * A third use of 499447893. errorGet499447893Copy further down makes exactly this call, so a
	 * key change here leaves that twin as it is.
	 */
	public static String errorGet499447893() {
		return ErrorStrings.get(499447893).intern();
	}

	/**
	 * The negative literal reaches lookup unchanged. Nothing in this class adds, masks or shifts a
	 * key, so the tables receive the full signed int exactly as written.
	 */
	public static String errorLookupMinus1085853300() {
		return ErrorStrings.lookup(-1085853300).intern();
	}

	public static String catalogLookupMinus35220835() {
		return StringCatalog.lookup(-35220835).intern();
	}

	public static String errorGetMinus1847375192() {
		return ErrorStrings.get(-1847375192).intern();
	}

	/**
	 * HintStrings is reached here through get, and elsewhere in this class through lookup,
	 * resolve, decode and fetch, each with its own set of fixed keys.
	 */
	public static String hintGet1427905421() {
		return HintStrings.get(1427905421).intern();
	}

	/**
	 * MessageText is used through two methods in this class, getMessage and getSummary. This
	 * accessor uses getMessage.
	 */
	public static String messageMinus142586783() {
		return MessageText.getMessage(-142586783).intern();
	}

	public static String catalogResolve909838825() {
		return StringCatalog.resolve(909838825).intern();
	}

	/**
	 * getSummary gets its own keys. Some values are still shared with getMessage in other
	 * accessors: 1672886859 goes to getMessage in message1672886859 and to getSummary in
	 * summary1672886859.
	 */
	public static String summary1796653142() {
		return MessageText.getSummary(1796653142).intern();
	}

	public static String hintGetMinus509022384() {
		return HintStrings.get(-509022384).intern();
	}

	/**
	 * First ErrorStrings.resolve accessor. ErrorStrings is also reached through get, lookup,
	 * decode and fetch, so the method chosen matters as much as the key.
	 */
	public static String errorResolveMinus1481749892() {
		return ErrorStrings.resolve(-1481749892).intern();
	}

	public static String messageMinus420673508() {
		return MessageText.getMessage(-420673508).intern();
	}

	/**
	 * LabelText has five entry points in this class: getText, getString, getStatusText,
	 * getErrorText and getInfoText. This one uses getStatusText.
	 */
	public static String statusText801935574() {
		return LabelText.getStatusText(801935574).intern();
	}

	/**
	 * StringStore is called through get, lookup, resolve, decode and fetch in this class. This
	 * accessor uses get with a negative key.
	 */
	public static String storeGetMinus1520407836() {
		return StringStore.get(-1520407836).intern();
	}

	/**
	 * In the accessors here, TextPool is reached through get, lookup, resolve and decode.
	 */
	public static String poolGetMinus787993246() {
		return TextPool.get(-787993246).intern();
	}

	/**
	 * First ErrorStrings.decode accessor. The returned text is interned here in the same way as
	 * every other table result, whatever decode does inside.
	 */
	public static String errorDecodeMinus9409982() {
		return ErrorStrings.decode(-9409982).intern();
	}

	public static String catalogDecodeMinus1317181217() {
		return StringCatalog.decode(-1317181217).intern();
	}

	/**
	 * Reads LabelText.getErrorText, not ErrorStrings. The errorText accessors and the errorGet,
	 * errorLookup, errorResolve, errorDecode and errorFetch accessors go to two separate classes.
	 */
	public static String errorText1672886859() {
		return LabelText.getErrorText(1672886859).intern();
	}

	public static String sourceGetMinus156162599() {
		return TextSource.get(-156162599).intern();
	}

	/**
	 * The key -267174819 also goes to StringStore.decode, TextPool.lookup and LabelText.getText in
	 * other accessors. Each of those is its own lookup on its own table.
	 */
	public static String messageMinus267174819() {
		return MessageText.getMessage(-267174819).intern();
	}

	/**
	 * Shares 1371817260 with sourceGet1371817260 and promptGet1371817260. The three send one key
	 * to three different classes.
	 */
	public static String errorResolve1371817260() {
		return ErrorStrings.resolve(1371817260).intern();
	}

	/**
	 * -1642761721 is among the most reused keys here. It also goes to getInfoText, getStatusText,
	 * getErrorText, getString, getMessage, StringCatalog.resolve and get, StringStore.resolve and
	 * get, TextPool.resolve, TextSource.decode and PromptText.get.
	 */
	public static String sourceGetMinus1642761721() {
		return TextSource.get(-1642761721).intern();
	}

	/**
	 * First TextSource.lookup accessor. Like the rest, it takes no argument, so its result depends
	 * only on the fixed key and on what the table holds at call time.
	 */
	public static String sourceLookup1937651887() {
		return TextSource.lookup(1937651887).intern();
	}

	/**
	 * First StringStore.lookup accessor.
	 */
	public static String storeLookupMinus413531333() {
		return StringStore.lookup(-413531333).intern();
	}

	/**
	 * First TextPool.lookup accessor. The key is a negative literal and is passed through
	 * untouched.
	 */
	public static String poolLookupMinus200022403() {
		return TextPool.lookup(-200022403).intern();
	}

	/**
	 * First StringStore.resolve accessor. The same key, -109212805, goes to TextPool.lookup in
	 * poolLookupMinus109212805.
	 */
	public static String storeResolveMinus109212805() {
		return StringStore.resolve(-109212805).intern();
	}

	public static String poolLookupMinus957774946() {
		return TextPool.lookup(-957774946).intern();
	}

	/**
	 * StringStore.decode with -267174819, the same key messageMinus267174819 sends to
	 * MessageText.getMessage.
	 */
	public static String storeDecodeMinus267174819() {
		return StringStore.decode(-267174819).intern();
	}

	/**
	 * TextBundle is used through only two methods in this class, get and lookup. This accessor
	 * uses get.
	 */
	public static String bundleGet22769430() {
		return TextBundle.get(22769430).intern();
	}

	public static String storeLookupMinus1839796942() {
		return StringStore.lookup(-1839796942).intern();
	}

	/**
	 * errorDecodeMinus1763249854Copy, Copy2 and Copy3 repeat this exact call. All four give one
	 * pooled reference whenever the lookup returns equal text, yet each can be re-keyed
	 * separately.
	 */
	public static String errorDecodeMinus1763249854() {
		return ErrorStrings.decode(-1763249854).intern();
	}

	/**
	 * Same key as the accessor above, but sent to StringCatalog.get, so the two results are
	 * unrelated lookups.
	 */
	public static String catalogGetMinus1763249854() {
		return StringCatalog.get(-1763249854).intern();
	}

	/**
	 * First LabelText.getInfoText accessor.
	 */
	public static String infoTextMinus954985697() {
		return LabelText.getInfoText(-954985697).intern();
	}

	public static String errorLookupMinus1875086331() {
		return ErrorStrings.lookup(-1875086331).intern();
	}

	public static String errorLookup2132529053() {
		return ErrorStrings.lookup(2132529053).intern();
	}

	public static String sourceGet605207917() {
		return TextSource.get(605207917).intern();
	}

	public static String hintGetMinus661512282() {
		return HintStrings.get(-661512282).intern();
	}

	/**
	 * First TextSource.resolve accessor.
	 */
	public static String sourceResolveMinus1998295451() {
		return TextSource.resolve(-1998295451).intern();
	}

	public static String errorResolve973368501() {
		return ErrorStrings.resolve(973368501).intern();
	}

	public static String hintGet274747624() {
		return HintStrings.get(274747624).intern();
	}

	public static String catalogDecode2029477183() {
		return StringCatalog.decode(2029477183).intern();
	}

	public static String catalogResolve605411261() {
		return StringCatalog.resolve(605411261).intern();
	}

	/**
	 * First ErrorStrings.fetch accessor.
	 */
	public static String errorFetchMinus2078241320() {
		return ErrorStrings.fetch(-2078241320).intern();
	}

	/**
	 * First TextPool.resolve accessor.
	 */
	public static String poolResolve1681563162() {
		return TextPool.resolve(1681563162).intern();
	}

	public static String bundleGet1801065467() {
		return TextBundle.get(1801065467).intern();
	}

	public static String hintLookupMinus501722065() {
		return HintStrings.lookup(-501722065).intern();
	}

	public static String poolResolveMinus729869658() {
		return TextPool.resolve(-729869658).intern();
	}

	public static String errorResolve2006331718() {
		return ErrorStrings.resolve(2006331718).intern();
	}

	public static String errorTextMinus2102744382() {
		return LabelText.getErrorText(-2102744382).intern();
	}

	/**
	 * First StringCatalog.fetch accessor. StringCatalog is also reached through get, lookup,
	 * resolve and decode.
	 */
	public static String catalogFetch927969083() {
		return StringCatalog.fetch(927969083).intern();
	}

	public static String catalogDecode1657636938() {
		return StringCatalog.decode(1657636938).intern();
	}

	public static String poolGet1562163478() {
		return TextPool.get(1562163478).intern();
	}

	public static String infoTextMinus2102836911() {
		return LabelText.getInfoText(-2102836911).intern();
	}

	public static String storeDecodeMinus714155634() {
		return StringStore.decode(-714155634).intern();
	}

	/**
	 * First HintStrings.resolve accessor.
	 */
	public static String hintResolveMinus885387299() {
		return HintStrings.resolve(-885387299).intern();
	}

	public static String catalogResolve1825312686() {
		return StringCatalog.resolve(1825312686).intern();
	}

	public static String errorFetchMinus434949605() {
		return ErrorStrings.fetch(-434949605).intern();
	}

	public static String errorText1491175278() {
		return LabelText.getErrorText(1491175278).intern();
	}

	public static String hintLookupMinus964824012() {
		return HintStrings.lookup(-964824012).intern();
	}

	public static String catalogDecodeMinus4902382() {
		return StringCatalog.decode(-4902382).intern();
	}

	public static String infoTextMinus1945819615() {
		return LabelText.getInfoText(-1945819615).intern();
	}

	/**
	 * First TextSource.decode accessor.
	 */
	public static String sourceDecodeMinus109151598() {
		return TextSource.decode(-109151598).intern();
	}

	public static String hintResolveMinus653581303() {
		return HintStrings.resolve(-653581303).intern();
	}

	public static String storeGet617460504() {
		return StringStore.get(617460504).intern();
	}

	public static String poolResolve175602027() {
		return TextPool.resolve(175602027).intern();
	}

	public static String labelTextMinus1275411006() {
		return LabelText.getText(-1275411006).intern();
	}

	/**
	 * First TextBundle.lookup accessor. TextBundle has only this method and get in this class.
	 */
	public static String bundleLookupMinus165557675() {
		return TextBundle.lookup(-165557675).intern();
	}

	public static String sourceDecodeMinus118144013() {
		return TextSource.decode(-118144013).intern();
	}

	public static String summaryMinus962155521() {
		return MessageText.getSummary(-962155521).intern();
	}

	public static String catalogLookup1706856107() {
		return StringCatalog.lookup(1706856107).intern();
	}

	public static String bundleGet860857858() {
		return TextBundle.get(860857858).intern();
	}

	public static String catalogDecode1871827496() {
		return StringCatalog.decode(1871827496).intern();
	}

	/**
	 * catalogFetch499447893Copy makes this identical StringCatalog.fetch call, so the two return
	 * the same interned reference for equal text.
	 */
	public static String catalogFetch499447893() {
		return StringCatalog.fetch(499447893).intern();
	}

	public static String storeLookupMinus352351057() {
		return StringStore.lookup(-352351057).intern();
	}

	public static String errorResolveMinus1280604557() {
		return ErrorStrings.resolve(-1280604557).intern();
	}

	public static String errorLookupMinus896800999() {
		return ErrorStrings.lookup(-896800999).intern();
	}

	public static String summary2074512230() {
		return MessageText.getSummary(2074512230).intern();
	}

	public static String storeGetMinus631342479() {
		return StringStore.get(-631342479).intern();
	}

	public static String sourceDecodeMinus157330169() {
		return TextSource.decode(-157330169).intern();
	}

	/**
	 * storeGet1399966828Copy repeats this StringStore.get call with the same key. Editing either
	 * leaves the other unchanged.
	 */
	public static String storeGet1399966828() {
		return StringStore.get(1399966828).intern();
	}

	public static String message1278317193() {
		return MessageText.getMessage(1278317193).intern();
	}

	/**
	 * First HintStrings.decode accessor.
	 */
	public static String hintDecode605411261() {
		return HintStrings.decode(605411261).intern();
	}

	/**
	 * errorResolveMinus127093868Copy repeats this exact ErrorStrings.resolve call.
	 */
	public static String errorResolveMinus127093868() {
		return ErrorStrings.resolve(-127093868).intern();
	}

	public static String hintGet658570230() {
		return HintStrings.get(658570230).intern();
	}

	public static String hintLookupMinus539583541() {
		return HintStrings.lookup(-539583541).intern();
	}

	public static String statusText208990627() {
		return LabelText.getStatusText(208990627).intern();
	}

	public static String catalogDecode1726093563() {
		return StringCatalog.decode(1726093563).intern();
	}

	/**
	 * First TextSource.fetch accessor.
	 */
	public static String sourceFetchMinus1367809051() {
		return TextSource.fetch(-1367809051).intern();
	}

	/**
	 * First TextPool.decode accessor.
	 */
	public static String poolDecodeMinus934922163() {
		return TextPool.decode(-934922163).intern();
	}

	/**
	 * First HintStrings.fetch accessor.
	 */
	public static String hintFetch1071408799() {
		return HintStrings.fetch(1071408799).intern();
	}

	public static String statusText157537522() {
		return LabelText.getStatusText(157537522).intern();
	}

	public static String statusTextMinus2075061583() {
		return LabelText.getStatusText(-2075061583).intern();
	}

	public static String catalogDecode1414201292() {
		return StringCatalog.decode(1414201292).intern();
	}

	public static String hintGetMinus1625339204() {
		return HintStrings.get(-1625339204).intern();
	}

	public static String sourceFetch906771892() {
		return TextSource.fetch(906771892).intern();
	}

	/**
	 * First LabelText.getString accessor. labelString499447893Copy and labelString499447893Copy2
	 * make this same call with this same key.
	 */
	public static String labelString499447893() {
		return LabelText.getString(499447893).intern();
	}

	public static String storeLookupMinus504059144() {
		return StringStore.lookup(-504059144).intern();
	}

	public static String errorGetMinus1475175790() {
		return ErrorStrings.get(-1475175790).intern();
	}

	public static String storeResolveMinus240121966() {
		return StringStore.resolve(-240121966).intern();
	}

	public static String sourceGet990293081() {
		return TextSource.get(990293081).intern();
	}

	public static String storeLookupMinus1542094696() {
		return StringStore.lookup(-1542094696).intern();
	}

	public static String catalogLookupMinus2142878597() {
		return StringCatalog.lookup(-2142878597).intern();
	}

	public static String catalogResolveMinus702819567() {
		return StringCatalog.resolve(-702819567).intern();
	}

	public static String storeDecode992196641() {
		return StringStore.decode(992196641).intern();
	}

	public static String sourceResolve1269516171() {
		return TextSource.resolve(1269516171).intern();
	}

	public static String storeDecodeMinus501722065() {
		return StringStore.decode(-501722065).intern();
	}

	public static String hintResolveMinus54601357() {
		return HintStrings.resolve(-54601357).intern();
	}

	public static String storeFetch1066169483() {
		return StringStore.fetch(1066169483).intern();
	}

	public static String bundleLookupMinus54601357() {
		return TextBundle.lookup(-54601357).intern();
	}

	public static String storeFetch677338069() {
		return StringStore.fetch(677338069).intern();
	}

	public static String statusTextMinus111725128() {
		return LabelText.getStatusText(-111725128).intern();
	}

	public static String infoTextMinus1003307297() {
		return LabelText.getInfoText(-1003307297).intern();
	}

	public static String catalogResolve153144754() {
		return StringCatalog.resolve(153144754).intern();
	}

	public static String labelString1994679108() {
		return LabelText.getString(1994679108).intern();
	}

	public static String hintDecode1667696007() {
		return HintStrings.decode(1667696007).intern();
	}

	public static String storeLookupMinus516426553() {
		return StringStore.lookup(-516426553).intern();
	}

	public static String sourceDecodeMinus317519000() {
		return TextSource.decode(-317519000).intern();
	}

	public static String catalogResolve683188037() {
		return StringCatalog.resolve(683188037).intern();
	}

	public static String hintGetMinus839637345() {
		return HintStrings.get(-839637345).intern();
	}

	public static String storeDecodeMinus462591161() {
		return StringStore.decode(-462591161).intern();
	}

	public static String storeFetchMinus1451290970() {
		return StringStore.fetch(-1451290970).intern();
	}

	public static String hintResolveMinus1024305074() {
		return HintStrings.resolve(-1024305074).intern();
	}

	/**
	 * 605411261 is reused widely: with getErrorText, getInfoText, HintStrings.decode and resolve,
	 * TextSource.lookup and resolve, StringCatalog.lookup, decode and get, StringStore.fetch and
	 * resolve, TextPool.get, TextBundle.lookup, ErrorStrings.decode and fetch, and getSummary.
	 * labelText605411261Copy repeats this exact getText call.
	 */
	public static String labelText605411261() {
		return LabelText.getText(605411261).intern();
	}

	public static String messageMinus554675023() {
		return MessageText.getMessage(-554675023).intern();
	}

	public static String bundleLookup1628259843() {
		return TextBundle.lookup(1628259843).intern();
	}

	public static String sourceLookup1641131260() {
		return TextSource.lookup(1641131260).intern();
	}

	public static String errorText605411261() {
		return LabelText.getErrorText(605411261).intern();
	}

	public static String hintDecodeMinus496405236() {
		return HintStrings.decode(-496405236).intern();
	}

	public static String summaryMinus864849682() {
		return MessageText.getSummary(-864849682).intern();
	}

	/**
	 * Same StringStore.get call and key as storeGet1399966828. Both intern, so for equal text they
	 * return the identical reference and == between them is true.
	 */
	public static String storeGet1399966828Copy() {
		return StringStore.get(1399966828).intern();
	}

	public static String labelText1720089594() {
		return LabelText.getText(1720089594).intern();
	}

	public static String poolGetMinus674977232() {
		return TextPool.get(-674977232).intern();
	}

	public static String catalogGet1414201292() {
		return StringCatalog.get(1414201292).intern();
	}

	/**
	 * Second of four accessors that make the ErrorStrings.decode call in
	 * errorDecodeMinus1763249854.
	 */
	public static String errorDecodeMinus1763249854Copy() {
		return ErrorStrings.decode(-1763249854).intern();
	}

	public static String storeGetMinus2102744382() {
		return StringStore.get(-2102744382).intern();
	}

	public static String labelStringMinus913350870() {
		return LabelText.getString(-913350870).intern();
	}

	public static String hintFetchMinus1966899843() {
		return HintStrings.fetch(-1966899843).intern();
	}

	public static String errorDecodeMinus1955437407() {
		return ErrorStrings.decode(-1955437407).intern();
	}

	public static String poolLookupMinus109212805() {
		return TextPool.lookup(-109212805).intern();
	}

	public static String catalogResolveMinus1875086331() {
		return StringCatalog.resolve(-1875086331).intern();
	}

	public static String catalogFetchMinus557617785() {
		return StringCatalog.fetch(-557617785).intern();
	}

	public static String labelStringMinus643676581() {
		return LabelText.getString(-643676581).intern();
	}

	public static String storeLookupMinus450023637() {
		return StringStore.lookup(-450023637).intern();
	}

	public static String messageMinus1237693296() {
		return MessageText.getMessage(-1237693296).intern();
	}

	public static String statusTextMinus554675023() {
		return LabelText.getStatusText(-554675023).intern();
	}

	public static String statusTextMinus1400519592() {
		return LabelText.getStatusText(-1400519592).intern();
	}

	public static String summaryMinus1948868101() {
		return MessageText.getSummary(-1948868101).intern();
	}

	public static String sourceFetchMinus884372451() {
		return TextSource.fetch(-884372451).intern();
	}

	public static String labelString1294120305() {
		return LabelText.getString(1294120305).intern();
	}

	public static String errorTextMinus652411711() {
		return LabelText.getErrorText(-652411711).intern();
	}

	/**
	 * PromptText is reached through its get method alone in this class, and every prompt accessor
	 * below calls it with its own key.
	 */
	public static String promptGet1919290238() {
		return PromptText.get(1919290238).intern();
	}

	public static String labelString631122940() {
		return LabelText.getString(631122940).intern();
	}

	public static String poolDecode1864503035() {
		return TextPool.decode(1864503035).intern();
	}

	public static String catalogDecode568355382() {
		return StringCatalog.decode(568355382).intern();
	}

	public static String errorDecode1268224892() {
		return ErrorStrings.decode(1268224892).intern();
	}

	public static String poolLookupMinus1180886365() {
		return TextPool.lookup(-1180886365).intern();
	}

	public static String storeGet807783537() {
		return StringStore.get(807783537).intern();
	}

	public static String errorFetchMinus217974572() {
		return ErrorStrings.fetch(-217974572).intern();
	}

	public static String hintGet1672886859() {
		return HintStrings.get(1672886859).intern();
	}

	public static String poolResolveMinus781865883() {
		return TextPool.resolve(-781865883).intern();
	}

	public static String infoText1116315998() {
		return LabelText.getInfoText(1116315998).intern();
	}

	public static String infoText1893168246() {
		return LabelText.getInfoText(1893168246).intern();
	}

	public static String poolResolve35320512() {
		return TextPool.resolve(35320512).intern();
	}

	public static String errorText1399966828() {
		return LabelText.getErrorText(1399966828).intern();
	}

	public static String storeResolve1797293911() {
		return StringStore.resolve(1797293911).intern();
	}

	public static String infoText1218615016() {
		return LabelText.getInfoText(1218615016).intern();
	}

	public static String message270159032() {
		return MessageText.getMessage(270159032).intern();
	}

	public static String hintDecode916167528() {
		return HintStrings.decode(916167528).intern();
	}

	public static String catalogFetchMinus888300908() {
		return StringCatalog.fetch(-888300908).intern();
	}

	public static String catalogFetch1260013886() {
		return StringCatalog.fetch(1260013886).intern();
	}

	public static String catalogResolve1439440983() {
		return StringCatalog.resolve(1439440983).intern();
	}

	public static String hintDecode191155166() {
		return HintStrings.decode(191155166).intern();
	}

	public static String storeLookup175602027() {
		return StringStore.lookup(175602027).intern();
	}

	public static String poolResolve524317553() {
		return TextPool.resolve(524317553).intern();
	}

	public static String errorFetchMinus194774814() {
		return ErrorStrings.fetch(-194774814).intern();
	}

	public static String poolLookupMinus885387299() {
		return TextPool.lookup(-885387299).intern();
	}

	public static String errorLookup1257969896() {
		return ErrorStrings.lookup(1257969896).intern();
	}

	public static String labelStringMinus1542094696() {
		return LabelText.getString(-1542094696).intern();
	}

	public static String storeDecode805801599() {
		return StringStore.decode(805801599).intern();
	}

	public static String storeGet1690666407() {
		return StringStore.get(1690666407).intern();
	}

	public static String infoTextMinus351300027() {
		return LabelText.getInfoText(-351300027).intern();
	}

	public static String infoText605411261() {
		return LabelText.getInfoText(605411261).intern();
	}

	public static String storeLookup762047759() {
		return StringStore.lookup(762047759).intern();
	}

	public static String catalogGet57095281() {
		return StringCatalog.get(57095281).intern();
	}

	public static String errorResolve637777694() {
		return ErrorStrings.resolve(637777694).intern();
	}

	public static String storeGetMinus182137372() {
		return StringStore.get(-182137372).intern();
	}

	public static String storeDecode798499158() {
		return StringStore.decode(798499158).intern();
	}

	public static String statusText1999946996() {
		return LabelText.getStatusText(1999946996).intern();
	}

	public static String catalogDecodeMinus1617013800() {
		return StringCatalog.decode(-1617013800).intern();
	}

	public static String catalogFetchMinus1494024220() {
		return StringCatalog.fetch(-1494024220).intern();
	}

	public static String storeLookupMinus539583541() {
		return StringStore.lookup(-539583541).intern();
	}

	public static String errorLookupMinus1020241485() {
		return ErrorStrings.lookup(-1020241485).intern();
	}

	public static String sourceLookup1616394686() {
		return TextSource.lookup(1616394686).intern();
	}

	public static String storeDecode1523294965() {
		return StringStore.decode(1523294965).intern();
	}

	public static String errorResolveMinus253950370() {
		return ErrorStrings.resolve(-253950370).intern();
	}

	public static String hintDecodeMinus1291038997() {
		return HintStrings.decode(-1291038997).intern();
	}

	public static String statusText1264382632() {
		return LabelText.getStatusText(1264382632).intern();
	}

	public static String poolLookupMinus501722065() {
		return TextPool.lookup(-501722065).intern();
	}

	public static String errorFetch2132529053() {
		return ErrorStrings.fetch(2132529053).intern();
	}

	public static String hintFetchMinus2136599842() {
		return HintStrings.fetch(-2136599842).intern();
	}

	/**
	 * The key 1907965 is small beside most here, but it is handled the same way. It also goes to
	 * StringCatalog.get, TextPool.get and getStatusText in other accessors.
	 */
	public static String errorText1907965() {
		return LabelText.getErrorText(1907965).intern();
	}

	public static String sourceGetMinus1215482129() {
		return TextSource.get(-1215482129).intern();
	}

	public static String summaryMinus1010907272() {
		return MessageText.getSummary(-1010907272).intern();
	}

	public static String hintResolve605411261() {
		return HintStrings.resolve(605411261).intern();
	}

	public static String hintLookup1246204905() {
		return HintStrings.lookup(1246204905).intern();
	}

	public static String catalogLookupMinus1876306917() {
		return StringCatalog.lookup(-1876306917).intern();
	}

	public static String sourceDecodeMinus1233872624() {
		return TextSource.decode(-1233872624).intern();
	}

	public static String hintGet1264382632() {
		return HintStrings.get(1264382632).intern();
	}

	public static String labelString199721076() {
		return LabelText.getString(199721076).intern();
	}

	public static String bundleLookup1670916385() {
		return TextBundle.lookup(1670916385).intern();
	}

	public static String catalogDecode1332331256() {
		return StringCatalog.decode(1332331256).intern();
	}

	public static String catalogGetMinus1481749892() {
		return StringCatalog.get(-1481749892).intern();
	}

	public static String storeFetch1854460715() {
		return StringStore.fetch(1854460715).intern();
	}

	public static String storeDecode308381989() {
		return StringStore.decode(308381989).intern();
	}

	public static String bundleLookup1248326297() {
		return TextBundle.lookup(1248326297).intern();
	}

	public static String errorGet963200528() {
		return ErrorStrings.get(963200528).intern();
	}

	public static String errorDecode224713625() {
		return ErrorStrings.decode(224713625).intern();
	}

	public static String catalogFetch759481400() {
		return StringCatalog.fetch(759481400).intern();
	}

	public static String statusTextMinus1580636577() {
		return LabelText.getStatusText(-1580636577).intern();
	}

	public static String bundleLookup581456449() {
		return TextBundle.lookup(581456449).intern();
	}

	public static String sourceDecode1796823498() {
		return TextSource.decode(1796823498).intern();
	}

	public static String storeResolveMinus1545877375() {
		return StringStore.resolve(-1545877375).intern();
	}

	public static String errorDecode2103201480() {
		return ErrorStrings.decode(2103201480).intern();
	}

	public static String errorDecodeMinus1697182549() {
		return ErrorStrings.decode(-1697182549).intern();
	}

	public static String errorLookup500464040() {
		return ErrorStrings.lookup(500464040).intern();
	}

	public static String hintGetMinus1729476920() {
		return HintStrings.get(-1729476920).intern();
	}

	public static String infoTextMinus106270652() {
		return LabelText.getInfoText(-106270652).intern();
	}

	public static String bundleLookupMinus964267346() {
		return TextBundle.lookup(-964267346).intern();
	}

	public static String hintDecodeMinus1822406468() {
		return HintStrings.decode(-1822406468).intern();
	}

	public static String poolResolveMinus1169712358() {
		return TextPool.resolve(-1169712358).intern();
	}

	public static String labelText524317553() {
		return LabelText.getText(524317553).intern();
	}

	public static String sourceGet1801065467() {
		return TextSource.get(1801065467).intern();
	}

	public static String labelString1956229070() {
		return LabelText.getString(1956229070).intern();
	}

	public static String storeDecode81551123() {
		return StringStore.decode(81551123).intern();
	}

	public static String poolResolve1720897764() {
		return TextPool.resolve(1720897764).intern();
	}

	public static String poolLookupMinus1096569614() {
		return TextPool.lookup(-1096569614).intern();
	}

	public static String catalogResolveMinus1180886365() {
		return StringCatalog.resolve(-1180886365).intern();
	}

	public static String poolDecode499447893() {
		return TextPool.decode(499447893).intern();
	}

	public static String storeLookupMinus1098363683() {
		return StringStore.lookup(-1098363683).intern();
	}

	public static String promptGetMinus1107865348() {
		return PromptText.get(-1107865348).intern();
	}

	public static String catalogLookup276138057() {
		return StringCatalog.lookup(276138057).intern();
	}

	public static String labelString269969868() {
		return LabelText.getString(269969868).intern();
	}

	public static String storeDecodeMinus839637345() {
		return StringStore.decode(-839637345).intern();
	}

	public static String storeGetMinus652411711() {
		return StringStore.get(-652411711).intern();
	}

	/**
	 * -501722065 also goes to HintStrings.lookup, resolve and fetch, StringStore.decode and get,
	 * TextPool.lookup and resolve, StringCatalog.lookup, TextSource.resolve and fetch,
	 * getErrorText and getSummary. Each is a separate lookup on a separate table.
	 */
	public static String sourceGetMinus501722065() {
		return TextSource.get(-501722065).intern();
	}

	public static String bundleGetMinus1481749892() {
		return TextBundle.get(-1481749892).intern();
	}

	public static String errorResolveMinus919487011() {
		return ErrorStrings.resolve(-919487011).intern();
	}

	public static String promptGetMinus1208257871() {
		return PromptText.get(-1208257871).intern();
	}

	public static String statusTextMinus1602182043() {
		return LabelText.getStatusText(-1602182043).intern();
	}

	public static String errorDecodeMinus1101720610() {
		return ErrorStrings.decode(-1101720610).intern();
	}

	public static String errorDecode790711542() {
		return ErrorStrings.decode(790711542).intern();
	}

	public static String hintLookupMinus1559120228() {
		return HintStrings.lookup(-1559120228).intern();
	}

	public static String catalogResolveMinus1221948099() {
		return StringCatalog.resolve(-1221948099).intern();
	}

	public static String sourceGetMinus1770215094() {
		return TextSource.get(-1770215094).intern();
	}

	public static String infoTextMinus2006211367() {
		return LabelText.getInfoText(-2006211367).intern();
	}

	public static String poolLookup288990456() {
		return TextPool.lookup(288990456).intern();
	}

	public static String storeResolveMinus1622249304() {
		return StringStore.resolve(-1622249304).intern();
	}

	public static String promptGet403669706() {
		return PromptText.get(403669706).intern();
	}

	public static String poolLookupMinus496405236() {
		return TextPool.lookup(-496405236).intern();
	}

	public static String errorGetMinus1626422038() {
		return ErrorStrings.get(-1626422038).intern();
	}

	public static String hintGet769338271() {
		return HintStrings.get(769338271).intern();
	}

	public static String promptGet191155166() {
		return PromptText.get(191155166).intern();
	}

	public static String hintResolveMinus1985036739() {
		return HintStrings.resolve(-1985036739).intern();
	}

	public static String storeFetchMinus211950060() {
		return StringStore.fetch(-211950060).intern();
	}

	public static String catalogFetchMinus1967684385() {
		return StringCatalog.fetch(-1967684385).intern();
	}

	public static String hintResolveMinus1447994329() {
		return HintStrings.resolve(-1447994329).intern();
	}

	public static String hintLookup560937478() {
		return HintStrings.lookup(560937478).intern();
	}

	public static String catalogLookupMinus54601357() {
		return StringCatalog.lookup(-54601357).intern();
	}

	public static String catalogFetch290310025() {
		return StringCatalog.fetch(290310025).intern();
	}

	/**
	 * sourceLookup605411261Copy repeats this exact TextSource.lookup call.
	 */
	public static String sourceLookup605411261() {
		return TextSource.lookup(605411261).intern();
	}

	public static String errorGetMinus1623728802() {
		return ErrorStrings.get(-1623728802).intern();
	}

	public static String errorDecodeMinus1139841074() {
		return ErrorStrings.decode(-1139841074).intern();
	}

	public static String storeDecode1360625198() {
		return StringStore.decode(1360625198).intern();
	}

	public static String messageMinus1765309947() {
		return MessageText.getMessage(-1765309947).intern();
	}

	public static String errorTextMinus1811039032() {
		return LabelText.getErrorText(-1811039032).intern();
	}

	public static String poolGetMinus1623728802() {
		return TextPool.get(-1623728802).intern();
	}

	public static String storeLookupMinus434949605() {
		return StringStore.lookup(-434949605).intern();
	}

	public static String bundleGetMinus539583541() {
		return TextBundle.get(-539583541).intern();
	}

	public static String sourceFetchMinus612698051() {
		return TextSource.fetch(-612698051).intern();
	}

	public static String promptGet690653920() {
		return PromptText.get(690653920).intern();
	}

	public static String errorLookupMinus510921367() {
		return ErrorStrings.lookup(-510921367).intern();
	}

	public static String statusTextMinus802242255() {
		return LabelText.getStatusText(-802242255).intern();
	}

	public static String sourceLookupMinus774455741() {
		return TextSource.lookup(-774455741).intern();
	}

	public static String statusTextMinus1916124746() {
		return LabelText.getStatusText(-1916124746).intern();
	}

	public static String poolGetMinus355010075() {
		return TextPool.get(-355010075).intern();
	}

	public static String catalogFetchMinus1265721946() {
		return StringCatalog.fetch(-1265721946).intern();
	}

	public static String poolDecode2041081751() {
		return TextPool.decode(2041081751).intern();
	}

	public static String storeDecode972475801() {
		return StringStore.decode(972475801).intern();
	}

	public static String sourceDecodeMinus2113606784() {
		return TextSource.decode(-2113606784).intern();
	}

	public static String hintResolveMinus1443054717() {
		return HintStrings.resolve(-1443054717).intern();
	}

	public static String errorFetchMinus1332913145() {
		return ErrorStrings.fetch(-1332913145).intern();
	}

	public static String bundleLookup2041081751() {
		return TextBundle.lookup(2041081751).intern();
	}

	public static String statusText282791366() {
		return LabelText.getStatusText(282791366).intern();
	}

	public static String storeDecodeMinus1945302911() {
		return StringStore.decode(-1945302911).intern();
	}

	public static String poolLookup2074918942() {
		return TextPool.lookup(2074918942).intern();
	}

	public static String sourceResolve1046048276() {
		return TextSource.resolve(1046048276).intern();
	}

	public static String sourceGetMinus630948717() {
		return TextSource.get(-630948717).intern();
	}

	public static String hintResolve997392707() {
		return HintStrings.resolve(997392707).intern();
	}

	public static String poolDecode584684013() {
		return TextPool.decode(584684013).intern();
	}

	public static String sourceResolveMinus444983173() {
		return TextSource.resolve(-444983173).intern();
	}

	public static String bundleGetMinus1684157894() {
		return TextBundle.get(-1684157894).intern();
	}

	public static String sourceFetch169871777() {
		return TextSource.fetch(169871777).intern();
	}

	public static String catalogGet1907965() {
		return StringCatalog.get(1907965).intern();
	}

	public static String storeLookup1397615370() {
		return StringStore.lookup(1397615370).intern();
	}

	public static String catalogGetMinus1283850986() {
		return StringCatalog.get(-1283850986).intern();
	}

	public static String catalogDecodeMinus234363857() {
		return StringCatalog.decode(-234363857).intern();
	}

	public static String errorText1923103520() {
		return LabelText.getErrorText(1923103520).intern();
	}

	public static String hintFetchMinus1008958602() {
		return HintStrings.fetch(-1008958602).intern();
	}

	public static String promptGetMinus1692101898() {
		return PromptText.get(-1692101898).intern();
	}

	public static String catalogLookup2091041204() {
		return StringCatalog.lookup(2091041204).intern();
	}

	public static String errorGetMinus1432634848() {
		return ErrorStrings.get(-1432634848).intern();
	}

	public static String catalogLookup58865139() {
		return StringCatalog.lookup(58865139).intern();
	}

	public static String hintLookupMinus934843247() {
		return HintStrings.lookup(-934843247).intern();
	}

	public static String storeDecodeMinus1497542427() {
		return StringStore.decode(-1497542427).intern();
	}

	public static String sourceFetch2040772445() {
		return TextSource.fetch(2040772445).intern();
	}

	/**
	 * sourceLookup282791366Copy and sourceLookup282791366Copy2 repeat this TextSource.lookup call
	 * with this key.
	 */
	public static String sourceLookup282791366() {
		return TextSource.lookup(282791366).intern();
	}

	public static String promptGetMinus85904052() {
		return PromptText.get(-85904052).intern();
	}

	/**
	 * 2147031907 is still below Integer.MAX_VALUE, 2147483647, so it compiles as a plain int
	 * literal. A key above that limit would need a long and would not match the int parameter
	 * these tables take.
	 */
	public static String poolGet2147031907() {
		return TextPool.get(2147031907).intern();
	}

	public static String catalogFetchMinus1417994819() {
		return StringCatalog.fetch(-1417994819).intern();
	}

	public static String infoText1504671995() {
		return LabelText.getInfoText(1504671995).intern();
	}

	public static String catalogFetchMinus1007134076() {
		return StringCatalog.fetch(-1007134076).intern();
	}

	public static String poolGetMinus652411711() {
		return TextPool.get(-652411711).intern();
	}

	public static String errorFetchMinus888300908() {
		return ErrorStrings.fetch(-888300908).intern();
	}

	public static String errorText1699972413() {
		return LabelText.getErrorText(1699972413).intern();
	}

	public static String hintFetchMinus190216688() {
		return HintStrings.fetch(-190216688).intern();
	}

	public static String storeResolveMinus1915127888() {
		return StringStore.resolve(-1915127888).intern();
	}

	public static String catalogGet795712975() {
		return StringCatalog.get(795712975).intern();
	}

	public static String labelStringMinus1800493118() {
		return LabelText.getString(-1800493118).intern();
	}

	public static String catalogResolve103344933() {
		return StringCatalog.resolve(103344933).intern();
	}

	public static String errorDecodeMinus2064032544() {
		return ErrorStrings.decode(-2064032544).intern();
	}

	public static String promptGet1234841804() {
		return PromptText.get(1234841804).intern();
	}

	public static String errorDecodeMinus1974951605() {
		return ErrorStrings.decode(-1974951605).intern();
	}

	public static String storeFetch1000739667() {
		return StringStore.fetch(1000739667).intern();
	}

	public static String hintGet48712857() {
		return HintStrings.get(48712857).intern();
	}

	public static String statusTextMinus1277863162() {
		return LabelText.getStatusText(-1277863162).intern();
	}

	public static String storeFetchMinus2114241921() {
		return StringStore.fetch(-2114241921).intern();
	}

	/**
	 * catalogLookupMinus501722065Copy repeats this StringCatalog.lookup call.
	 */
	public static String catalogLookupMinus501722065() {
		return StringCatalog.lookup(-501722065).intern();
	}

	/**
	 * Same call and key as errorResolveMinus127093868. Keeping both means a caller of either gets
	 * the same pooled text for equal contents.
	 */
	public static String errorResolveMinus127093868Copy() {
		return ErrorStrings.resolve(-127093868).intern();
	}

	public static String sourceDecode75118116() {
		return TextSource.decode(75118116).intern();
	}

	public static String statusText1253662376() {
		return LabelText.getStatusText(1253662376).intern();
	}

	public static String summary282791366() {
		return MessageText.getSummary(282791366).intern();
	}

	public static String errorText1382017919() {
		return LabelText.getErrorText(1382017919).intern();
	}

	public static String hintFetch1525338711() {
		return HintStrings.fetch(1525338711).intern();
	}

	public static String bundleLookup1570079180() {
		return TextBundle.lookup(1570079180).intern();
	}

	public static String poolResolveMinus1120641095() {
		return TextPool.resolve(-1120641095).intern();
	}

	public static String catalogDecode308381989() {
		return StringCatalog.decode(308381989).intern();
	}

	public static String infoTextMinus760970238() {
		return LabelText.getInfoText(-760970238).intern();
	}

	public static String storeLookup622883223() {
		return StringStore.lookup(622883223).intern();
	}

	public static String statusTextMinus770746927() {
		return LabelText.getStatusText(-770746927).intern();
	}

	public static String storeLookup344625000() {
		return StringStore.lookup(344625000).intern();
	}

	public static String errorResolveMinus1894350338() {
		return ErrorStrings.resolve(-1894350338).intern();
	}

	/**
	 * errorGetMinus1948448988Copy repeats this ErrorStrings.get call.
	 */
	public static String errorGetMinus1948448988() {
		return ErrorStrings.get(-1948448988).intern();
	}

	public static String storeDecode1063688470() {
		return StringStore.decode(1063688470).intern();
	}

	public static String catalogResolveMinus522660236() {
		return StringCatalog.resolve(-522660236).intern();
	}

	public static String bundleLookupMinus1208257871() {
		return TextBundle.lookup(-1208257871).intern();
	}

	public static String infoText629048474() {
		return LabelText.getInfoText(629048474).intern();
	}

	public static String hintLookupMinus1792771276() {
		return HintStrings.lookup(-1792771276).intern();
	}

	public static String errorGet1207867144() {
		return ErrorStrings.get(1207867144).intern();
	}

	public static String bundleLookupMinus1623728802() {
		return TextBundle.lookup(-1623728802).intern();
	}

	public static String poolDecodeMinus1481749892() {
		return TextPool.decode(-1481749892).intern();
	}

	public static String poolLookup1699712761() {
		return TextPool.lookup(1699712761).intern();
	}

	public static String storeLookupMinus249509256() {
		return StringStore.lookup(-249509256).intern();
	}

	public static String labelStringMinus2059628403() {
		return LabelText.getString(-2059628403).intern();
	}

	public static String catalogDecodeMinus637541330() {
		return StringCatalog.decode(-637541330).intern();
	}

	public static String errorGetMinus504059144() {
		return ErrorStrings.get(-504059144).intern();
	}

	public static String sourceLookupMinus1758030631() {
		return TextSource.lookup(-1758030631).intern();
	}

	public static String sourceLookup762047759() {
		return TextSource.lookup(762047759).intern();
	}

	public static String sourceGetMinus1005652374() {
		return TextSource.get(-1005652374).intern();
	}

	public static String hintLookupMinus1975347220() {
		return HintStrings.lookup(-1975347220).intern();
	}

	public static String catalogGetMinus1050840462() {
		return StringCatalog.get(-1050840462).intern();
	}

	public static String errorFetchMinus1098363683() {
		return ErrorStrings.fetch(-1098363683).intern();
	}

	public static String hintFetchMinus1280604557() {
		return HintStrings.fetch(-1280604557).intern();
	}

	public static String errorFetch547844458() {
		return ErrorStrings.fetch(547844458).intern();
	}

	public static String summaryMinus299418301() {
		return MessageText.getSummary(-299418301).intern();
	}

	public static String bundleLookup703723391() {
		return TextBundle.lookup(703723391).intern();
	}

	/**
	 * catalogLookup605411261Copy repeats this exact StringCatalog.lookup call.
	 */
	public static String catalogLookup605411261() {
		return StringCatalog.lookup(605411261).intern();
	}

	public static String errorDecodeMinus1686643800() {
		return ErrorStrings.decode(-1686643800).intern();
	}

	public static String catalogResolveMinus729869658() {
		return StringCatalog.resolve(-729869658).intern();
	}

	public static String catalogFetch350687019() {
		return StringCatalog.fetch(350687019).intern();
	}

	public static String hintLookupMinus2030093683() {
		return HintStrings.lookup(-2030093683).intern();
	}

	public static String hintGetMinus896800999() {
		return HintStrings.get(-896800999).intern();
	}

	public static String catalogFetch916167528() {
		return StringCatalog.fetch(916167528).intern();
	}

	public static String statusText538840059() {
		return LabelText.getStatusText(538840059).intern();
	}

	public static String errorFetch1171984700() {
		return ErrorStrings.fetch(1171984700).intern();
	}

	public static String sourceDecodeMinus2060851287() {
		return TextSource.decode(-2060851287).intern();
	}

	public static String storeResolve1343003143() {
		return StringStore.resolve(1343003143).intern();
	}

	public static String storeFetchMinus448607274() {
		return StringStore.fetch(-448607274).intern();
	}

	public static String storeLookup1523886972() {
		return StringStore.lookup(1523886972).intern();
	}

	public static String sourceResolve1680507885() {
		return TextSource.resolve(1680507885).intern();
	}

	public static String storeGet1919290238() {
		return StringStore.get(1919290238).intern();
	}

	public static String errorResolve1180790790() {
		return ErrorStrings.resolve(1180790790).intern();
	}

	public static String hintGetMinus1288490808() {
		return HintStrings.get(-1288490808).intern();
	}

	public static String catalogGet1525338711() {
		return StringCatalog.get(1525338711).intern();
	}

	public static String promptGetMinus1774512459() {
		return PromptText.get(-1774512459).intern();
	}

	/**
	 * Same StringCatalog.get call as catalogGet499447893. catalogGet499447893Copy2 and Copy3 make
	 * it too, so four accessors share this one lookup.
	 */
	public static String catalogGet499447893Copy() {
		return StringCatalog.get(499447893).intern();
	}

	public static String infoText1168469068() {
		return LabelText.getInfoText(1168469068).intern();
	}

	public static String promptGet1496260511() {
		return PromptText.get(1496260511).intern();
	}

	public static String errorResolveMinus1623728802() {
		return ErrorStrings.resolve(-1623728802).intern();
	}

	public static String messageMinus1035969547() {
		return MessageText.getMessage(-1035969547).intern();
	}

	public static String infoText730303127() {
		return LabelText.getInfoText(730303127).intern();
	}

	public static String storeGetMinus1169712358() {
		return StringStore.get(-1169712358).intern();
	}

	public static String catalogGet2082821681() {
		return StringCatalog.get(2082821681).intern();
	}

	public static String sourceResolve2132529053() {
		return TextSource.resolve(2132529053).intern();
	}

	public static String infoTextMinus275502611() {
		return LabelText.getInfoText(-275502611).intern();
	}

	public static String sourceDecodeMinus579125749() {
		return TextSource.decode(-579125749).intern();
	}

	public static String hintGetMinus1907827396() {
		return HintStrings.get(-1907827396).intern();
	}

	public static String statusTextMinus1948448988() {
		return LabelText.getStatusText(-1948448988).intern();
	}

	public static String poolLookupMinus434949605() {
		return TextPool.lookup(-434949605).intern();
	}

	public static String errorFetchMinus594882205() {
		return ErrorStrings.fetch(-594882205).intern();
	}

	public static String hintLookup1418525134() {
		return HintStrings.lookup(1418525134).intern();
	}

	public static String errorResolveMinus1308619850() {
		return ErrorStrings.resolve(-1308619850).intern();
	}

	public static String storeResolve1838731980() {
		return StringStore.resolve(1838731980).intern();
	}

	public static String poolLookup2082821681() {
		return TextPool.lookup(2082821681).intern();
	}

	public static String sourceLookup1546929751() {
		return TextSource.lookup(1546929751).intern();
	}

	public static String catalogLookup298158660() {
		return StringCatalog.lookup(298158660).intern();
	}

	public static String hintDecode320576366() {
		return HintStrings.decode(320576366).intern();
	}

	public static String storeGetMinus142033608() {
		return StringStore.get(-142033608).intern();
	}

	public static String poolLookupMinus1819849405() {
		return TextPool.lookup(-1819849405).intern();
	}

	public static String sourceGet1796823498() {
		return TextSource.get(1796823498).intern();
	}

	public static String infoTextMinus1642761721() {
		return LabelText.getInfoText(-1642761721).intern();
	}

	public static String sourceResolve2019494046() {
		return TextSource.resolve(2019494046).intern();
	}

	public static String storeFetchMinus1983376334() {
		return StringStore.fetch(-1983376334).intern();
	}

	public static String sourceGetMinus974940339() {
		return TextSource.get(-974940339).intern();
	}

	/**
	 * message476420162Copy repeats this getMessage call. TextBundle.get with the same key, in
	 * bundleGet476420162, is a different table.
	 */
	public static String message476420162() {
		return MessageText.getMessage(476420162).intern();
	}

	public static String catalogFetchMinus858584438() {
		return StringCatalog.fetch(-858584438).intern();
	}

	public static String infoText191155166() {
		return LabelText.getInfoText(191155166).intern();
	}

	public static String storeDecodeMinus328493762() {
		return StringStore.decode(-328493762).intern();
	}

	public static String labelText1796823498() {
		return LabelText.getText(1796823498).intern();
	}

	public static String poolGetMinus2060851287() {
		return TextPool.get(-2060851287).intern();
	}

	public static String sourceGetMinus1467500661() {
		return TextSource.get(-1467500661).intern();
	}

	public static String storeResolve1307247682() {
		return StringStore.resolve(1307247682).intern();
	}

	public static String errorLookup250576723() {
		return ErrorStrings.lookup(250576723).intern();
	}

	public static String hintDecodeMinus1596734123() {
		return HintStrings.decode(-1596734123).intern();
	}

	public static String hintResolveMinus776820741() {
		return HintStrings.resolve(-776820741).intern();
	}

	public static String bundleLookupMinus760970238() {
		return TextBundle.lookup(-760970238).intern();
	}

	public static String bundleGetMinus340188268() {
		return TextBundle.get(-340188268).intern();
	}

	public static String bundleLookupMinus1948448988() {
		return TextBundle.lookup(-1948448988).intern();
	}

	/**
	 * Same TextBundle.lookup call as bundleLookup1248326297, so both yield one interned reference
	 * for equal text.
	 */
	public static String bundleLookup1248326297Copy() {
		return TextBundle.lookup(1248326297).intern();
	}

	public static String catalogDecode1880958781() {
		return StringCatalog.decode(1880958781).intern();
	}

	public static String statusText1789079810() {
		return LabelText.getStatusText(1789079810).intern();
	}

	public static String infoTextMinus1481749892() {
		return LabelText.getInfoText(-1481749892).intern();
	}

	public static String hintLookupMinus652411711() {
		return HintStrings.lookup(-652411711).intern();
	}

	public static String catalogLookup1000739667() {
		return StringCatalog.lookup(1000739667).intern();
	}

	public static String labelTextMinus553572275() {
		return LabelText.getText(-553572275).intern();
	}

	public static String storeLookupMinus1516149731() {
		return StringStore.lookup(-1516149731).intern();
	}

	public static String sourceFetchMinus1035969547() {
		return TextSource.fetch(-1035969547).intern();
	}

	public static String catalogDecodeMinus127093868() {
		return StringCatalog.decode(-127093868).intern();
	}

	public static String storeGet327413498() {
		return StringStore.get(327413498).intern();
	}

	public static String catalogResolve1399966828() {
		return StringCatalog.resolve(1399966828).intern();
	}

	public static String sourceFetch1871372853() {
		return TextSource.fetch(1871372853).intern();
	}

	public static String storeDecode916167528() {
		return StringStore.decode(916167528).intern();
	}

	public static String errorText1110432514() {
		return LabelText.getErrorText(1110432514).intern();
	}

	public static String errorDecodeMinus637541330() {
		return ErrorStrings.decode(-637541330).intern();
	}

	public static String hintLookup1701013623() {
		return HintStrings.lookup(1701013623).intern();
	}

	public static String errorFetchMinus188307968() {
		return ErrorStrings.fetch(-188307968).intern();
	}

	public static String bundleLookupMinus2086623193() {
		return TextBundle.lookup(-2086623193).intern();
	}

	public static String hintResolveMinus693370264() {
		return HintStrings.resolve(-693370264).intern();
	}

	/**
	 * First of two accessors that repeat the TextSource.lookup call in sourceLookup282791366.
	 */
	public static String sourceLookup282791366Copy() {
		return TextSource.lookup(282791366).intern();
	}

	public static String messageMinus54601357() {
		return MessageText.getMessage(-54601357).intern();
	}

	public static String catalogGetMinus619967674() {
		return StringCatalog.get(-619967674).intern();
	}

	public static String message1672886859() {
		return MessageText.getMessage(1672886859).intern();
	}

	public static String errorFetchMinus216666071() {
		return ErrorStrings.fetch(-216666071).intern();
	}

	/**
	 * poolResolveMinus1642761721Copy repeats this TextPool.resolve call.
	 */
	public static String poolResolveMinus1642761721() {
		return TextPool.resolve(-1642761721).intern();
	}

	public static String hintLookupMinus1356701825() {
		return HintStrings.lookup(-1356701825).intern();
	}

	public static String errorLookupMinus1521672755() {
		return ErrorStrings.lookup(-1521672755).intern();
	}

	public static String poolLookup1492133024() {
		return TextPool.lookup(1492133024).intern();
	}

	public static String errorLookup623007789() {
		return ErrorStrings.lookup(623007789).intern();
	}

	public static String sourceLookup775700863() {
		return TextSource.lookup(775700863).intern();
	}

	public static String poolLookupMinus192280816() {
		return TextPool.lookup(-192280816).intern();
	}

	public static String errorLookupMinus1302213139() {
		return ErrorStrings.lookup(-1302213139).intern();
	}

	public static String infoText944051470() {
		return LabelText.getInfoText(944051470).intern();
	}

	public static String errorLookupMinus1763249854() {
		return ErrorStrings.lookup(-1763249854).intern();
	}

	public static String errorResolveMinus54601357() {
		return ErrorStrings.resolve(-54601357).intern();
	}

	public static String errorResolve277581522() {
		return ErrorStrings.resolve(277581522).intern();
	}

	public static String hintResolve260691899() {
		return HintStrings.resolve(260691899).intern();
	}

	public static String poolLookupMinus1063129009() {
		return TextPool.lookup(-1063129009).intern();
	}

	public static String poolLookup165153403() {
		return TextPool.lookup(165153403).intern();
	}

	public static String storeResolveMinus954985697() {
		return StringStore.resolve(-954985697).intern();
	}

	public static String sourceGetMinus555359476() {
		return TextSource.get(-555359476).intern();
	}

	public static String statusTextMinus241972880() {
		return LabelText.getStatusText(-241972880).intern();
	}

	public static String errorText2041081751() {
		return LabelText.getErrorText(2041081751).intern();
	}

	public static String statusTextMinus1642761721() {
		return LabelText.getStatusText(-1642761721).intern();
	}

	public static String sourceResolve605411261() {
		return TextSource.resolve(605411261).intern();
	}

	public static String storeDecode67525354() {
		return StringStore.decode(67525354).intern();
	}

	public static String storeFetchMinus52297948() {
		return StringStore.fetch(-52297948).intern();
	}

	public static String hintGet972773943() {
		return HintStrings.get(972773943).intern();
	}

	public static String labelString2116586287() {
		return LabelText.getString(2116586287).intern();
	}

	public static String promptGet1500384273() {
		return PromptText.get(1500384273).intern();
	}

	public static String errorText1797293911() {
		return LabelText.getErrorText(1797293911).intern();
	}

	public static String catalogDecodeMinus646864537() {
		return StringCatalog.decode(-646864537).intern();
	}

	public static String message785013092() {
		return MessageText.getMessage(785013092).intern();
	}

	public static String catalogResolveMinus1642761721() {
		return StringCatalog.resolve(-1642761721).intern();
	}

	public static String bundleLookup762047759() {
		return TextBundle.lookup(762047759).intern();
	}

	public static String errorResolveMinus1967099807() {
		return ErrorStrings.resolve(-1967099807).intern();
	}

	public static String catalogDecode499447893() {
		return StringCatalog.decode(499447893).intern();
	}

	public static String hintFetch95045016() {
		return HintStrings.fetch(95045016).intern();
	}

	/**
	 * Same getStatusText call and key as statusTextMinus802242255. The key -802242255 also goes to
	 * PromptText.get, HintStrings.lookup, TextBundle.lookup, getInfoText and StringStore.lookup in
	 * other accessors.
	 */
	public static String statusTextMinus802242255Copy() {
		return LabelText.getStatusText(-802242255).intern();
	}

	public static String storeDecode1116315998() {
		return StringStore.decode(1116315998).intern();
	}

	public static String bundleLookup916167528() {
		return TextBundle.lookup(916167528).intern();
	}

	public static String storeDecode1173779796() {
		return StringStore.decode(1173779796).intern();
	}

	public static String catalogFetch260691899() {
		return StringCatalog.fetch(260691899).intern();
	}

	public static String catalogFetchMinus896800999() {
		return StringCatalog.fetch(-896800999).intern();
	}

	public static String storeGet1065378340() {
		return StringStore.get(1065378340).intern();
	}

	public static String storeResolveMinus1625339204() {
		return StringStore.resolve(-1625339204).intern();
	}

	public static String poolDecode1297148186() {
		return TextPool.decode(1297148186).intern();
	}

	public static String poolResolve1680507885() {
		return TextPool.resolve(1680507885).intern();
	}

	public static String errorLookup1876983986() {
		return ErrorStrings.lookup(1876983986).intern();
	}

	public static String errorDecode1478847906() {
		return ErrorStrings.decode(1478847906).intern();
	}

	public static String catalogGet1264382632() {
		return StringCatalog.get(1264382632).intern();
	}

	/**
	 * promptGet1680507885Copy repeats this PromptText.get call. The same key also goes to
	 * TextSource.resolve and TextPool.resolve.
	 */
	public static String promptGet1680507885() {
		return PromptText.get(1680507885).intern();
	}

	public static String hintFetchMinus1770041548() {
		return HintStrings.fetch(-1770041548).intern();
	}

	public static String summaryMinus240121966() {
		return MessageText.getSummary(-240121966).intern();
	}

	public static String sourceGetMinus896871553() {
		return TextSource.get(-896871553).intern();
	}

	public static String storeResolve622883223() {
		return StringStore.resolve(622883223).intern();
	}

	public static String poolLookupMinus1037341927() {
		return TextPool.lookup(-1037341927).intern();
	}

	public static String promptGet2041081751() {
		return PromptText.get(2041081751).intern();
	}

	public static String storeResolve103344933() {
		return StringStore.resolve(103344933).intern();
	}

	public static String hintDecode1343003143() {
		return HintStrings.decode(1343003143).intern();
	}

	public static String storeGetMinus991874286() {
		return StringStore.get(-991874286).intern();
	}

	public static String sourceDecodeMinus1098363683() {
		return TextSource.decode(-1098363683).intern();
	}

	public static String sourceDecodeMinus1642761721() {
		return TextSource.decode(-1642761721).intern();
	}

	public static String hintFetchMinus1061960843() {
		return HintStrings.fetch(-1061960843).intern();
	}

	public static String poolGet1709144859() {
		return TextPool.get(1709144859).intern();
	}

	public static String catalogFetch1625316222() {
		return StringCatalog.fetch(1625316222).intern();
	}

	/**
	 * hintFetch762047759Copy repeats this HintStrings.fetch call.
	 */
	public static String hintFetch762047759() {
		return HintStrings.fetch(762047759).intern();
	}

	public static String bundleGetMinus1075243317() {
		return TextBundle.get(-1075243317).intern();
	}

	public static String errorFetch2064533755() {
		return ErrorStrings.fetch(2064533755).intern();
	}

	public static String catalogResolveMinus1676490803() {
		return StringCatalog.resolve(-1676490803).intern();
	}

	public static String sourceResolve502343587() {
		return TextSource.resolve(502343587).intern();
	}

	public static String hintResolveMinus350688876() {
		return HintStrings.resolve(-350688876).intern();
	}

	public static String catalogLookup1908754992() {
		return StringCatalog.lookup(1908754992).intern();
	}

	public static String errorDecodeMinus608127060() {
		return ErrorStrings.decode(-608127060).intern();
	}

	public static String bundleLookupMinus1927094344() {
		return TextBundle.lookup(-1927094344).intern();
	}

	public static String errorResolveMinus1481029690() {
		return ErrorStrings.resolve(-1481029690).intern();
	}

	public static String bundleLookupMinus1618378924() {
		return TextBundle.lookup(-1618378924).intern();
	}

	public static String poolDecode1711459975() {
		return TextPool.decode(1711459975).intern();
	}

	public static String statusText1360625198() {
		return LabelText.getStatusText(1360625198).intern();
	}

	public static String hintLookupMinus1363934217() {
		return HintStrings.lookup(-1363934217).intern();
	}

	public static String errorTextMinus240121966() {
		return LabelText.getErrorText(-240121966).intern();
	}

	public static String poolResolve576563140() {
		return TextPool.resolve(576563140).intern();
	}

	public static String poolResolveMinus1635035305() {
		return TextPool.resolve(-1635035305).intern();
	}

	public static String hintLookupMinus760970238() {
		return HintStrings.lookup(-760970238).intern();
	}

	public static String catalogFetch961336147() {
		return StringCatalog.fetch(961336147).intern();
	}

	public static String catalogFetchMinus165414553() {
		return StringCatalog.fetch(-165414553).intern();
	}

	public static String hintResolve1699712761() {
		return HintStrings.resolve(1699712761).intern();
	}

	public static String hintResolve1610900643() {
		return HintStrings.resolve(1610900643).intern();
	}

	public static String catalogDecode1402824684() {
		return StringCatalog.decode(1402824684).intern();
	}

	public static String sourceFetchMinus496405236() {
		return TextSource.fetch(-496405236).intern();
	}

	public static String errorText1402669871() {
		return LabelText.getErrorText(1402669871).intern();
	}

	public static String messageMinus1324736477() {
		return MessageText.getMessage(-1324736477).intern();
	}

	public static String errorDecodeMinus785153794() {
		return ErrorStrings.decode(-785153794).intern();
	}

	public static String storeResolve1397615370() {
		return StringStore.resolve(1397615370).intern();
	}

	public static String hintFetch1647309739() {
		return HintStrings.fetch(1647309739).intern();
	}

	public static String errorDecodeMinus1275411006() {
		return ErrorStrings.decode(-1275411006).intern();
	}

	public static String labelString1307247682() {
		return LabelText.getString(1307247682).intern();
	}

	/**
	 * bundleGet67525354Copy repeats this TextBundle.get call. The key also goes to
	 * StringCatalog.lookup and StringStore.decode.
	 */
	public static String bundleGet67525354() {
		return TextBundle.get(67525354).intern();
	}

	/**
	 * Same StringCatalog.get call as catalogGetMinus1481749892, so the two share one pooled result
	 * for equal text.
	 */
	public static String catalogGetMinus1481749892Copy() {
		return StringCatalog.get(-1481749892).intern();
	}

	public static String catalogLookup67525354() {
		return StringCatalog.lookup(67525354).intern();
	}

	public static String sourceResolve1009511799() {
		return TextSource.resolve(1009511799).intern();
	}

	public static String hintLookup1165552150() {
		return HintStrings.lookup(1165552150).intern();
	}

	public static String errorLookupMinus2044670641() {
		return ErrorStrings.lookup(-2044670641).intern();
	}

	public static String summaryMinus355010075() {
		return MessageText.getSummary(-355010075).intern();
	}

	/**
	 * labelString1474028714Copy repeats this getString call.
	 */
	public static String labelString1474028714() {
		return LabelText.getString(1474028714).intern();
	}

	public static String errorGet1801065467() {
		return ErrorStrings.get(1801065467).intern();
	}

	public static String messageMinus1642761721() {
		return MessageText.getMessage(-1642761721).intern();
	}

	public static String sourceGetMinus1941056241() {
		return TextSource.get(-1941056241).intern();
	}

	public static String storeResolveMinus1642761721() {
		return StringStore.resolve(-1642761721).intern();
	}

	public static String errorLookupMinus785153794() {
		return ErrorStrings.lookup(-785153794).intern();
	}

	/**
	 * labelTextMinus1763249854Copy repeats this getText call with the key that four
	 * ErrorStrings.decode accessors also use.
	 */
	public static String labelTextMinus1763249854() {
		return LabelText.getText(-1763249854).intern();
	}

	public static String labelText4224015() {
		return LabelText.getText(4224015).intern();
	}

	public static String sourceLookupMinus127093868() {
		return TextSource.lookup(-127093868).intern();
	}

	public static String storeDecodeMinus1140742496() {
		return StringStore.decode(-1140742496).intern();
	}

	public static String summary21092926() {
		return MessageText.getSummary(21092926).intern();
	}

	public static String hintGet422690948() {
		return HintStrings.get(422690948).intern();
	}

	public static String storeGetMinus294093498() {
		return StringStore.get(-294093498).intern();
	}

	public static String poolGetMinus550896316() {
		return TextPool.get(-550896316).intern();
	}

	public static String storeGet1836463608() {
		return StringStore.get(1836463608).intern();
	}

	public static String errorFetchMinus1914199585() {
		return ErrorStrings.fetch(-1914199585).intern();
	}

	public static String hintFetch916167528() {
		return HintStrings.fetch(916167528).intern();
	}

	public static String hintLookup2108668339() {
		return HintStrings.lookup(2108668339).intern();
	}

	public static String hintResolve1864794226() {
		return HintStrings.resolve(1864794226).intern();
	}

	public static String storeFetch605411261() {
		return StringStore.fetch(605411261).intern();
	}

	public static String catalogGet499447893Copy2() {
		return StringCatalog.get(499447893).intern();
	}

	public static String errorResolve1805947604() {
		return ErrorStrings.resolve(1805947604).intern();
	}

	public static String catalogFetchMinus303895053() {
		return StringCatalog.fetch(-303895053).intern();
	}

	public static String hintLookup1956229070() {
		return HintStrings.lookup(1956229070).intern();
	}

	public static String labelString1563835499() {
		return LabelText.getString(1563835499).intern();
	}

	public static String hintResolve524317553() {
		return HintStrings.resolve(524317553).intern();
	}

	public static String poolDecode1814116122() {
		return TextPool.decode(1814116122).intern();
	}

	/**
	 * sourceDecode717749404Copy repeats this TextSource.decode call.
	 */
	public static String sourceDecode717749404() {
		return TextSource.decode(717749404).intern();
	}

	public static String catalogDecodeMinus54601357() {
		return StringCatalog.decode(-54601357).intern();
	}

	public static String labelTextMinus1322396993() {
		return LabelText.getText(-1322396993).intern();
	}

	public static String errorDecode1914282274() {
		return ErrorStrings.decode(1914282274).intern();
	}

	public static String storeLookup1409163934() {
		return StringStore.lookup(1409163934).intern();
	}

	public static String poolResolveMinus347663918() {
		return TextPool.resolve(-347663918).intern();
	}

	public static String hintLookup1206907366() {
		return HintStrings.lookup(1206907366).intern();
	}

	public static String catalogLookupMinus1848555363() {
		return StringCatalog.lookup(-1848555363).intern();
	}

	public static String storeLookup1299049666() {
		return StringStore.lookup(1299049666).intern();
	}

	public static String sourceFetchMinus1443054717() {
		return TextSource.fetch(-1443054717).intern();
	}

	public static String promptGet1707067391() {
		return PromptText.get(1707067391).intern();
	}

	public static String catalogLookup1412733939() {
		return StringCatalog.lookup(1412733939).intern();
	}

	public static String catalogDecode690653920() {
		return StringCatalog.decode(690653920).intern();
	}

	public static String infoTextMinus972321809() {
		return LabelText.getInfoText(-972321809).intern();
	}

	public static String poolDecode1797293911() {
		return TextPool.decode(1797293911).intern();
	}

	public static String sourceGet1581684451() {
		return TextSource.get(1581684451).intern();
	}

	public static String labelStringMinus1385228407() {
		return LabelText.getString(-1385228407).intern();
	}

	public static String labelStringMinus1163268372() {
		return LabelText.getString(-1163268372).intern();
	}

	public static String catalogDecode1913301007() {
		return StringCatalog.decode(1913301007).intern();
	}

	public static String storeFetch815242160() {
		return StringStore.fetch(815242160).intern();
	}

	public static String errorLookupMinus1481749892() {
		return ErrorStrings.lookup(-1481749892).intern();
	}

	public static String poolGetMinus434949605() {
		return TextPool.get(-434949605).intern();
	}

	public static String infoText495494972() {
		return LabelText.getInfoText(495494972).intern();
	}

	public static String catalogResolve1206907366() {
		return StringCatalog.resolve(1206907366).intern();
	}

	public static String catalogDecode1268224892() {
		return StringCatalog.decode(1268224892).intern();
	}

	public static String storeLookupMinus437703638() {
		return StringStore.lookup(-437703638).intern();
	}

	public static String sourceLookup1610900643() {
		return TextSource.lookup(1610900643).intern();
	}

	public static String hintLookupMinus1765309947() {
		return HintStrings.lookup(-1765309947).intern();
	}

	public static String promptGetMinus1035621526() {
		return PromptText.get(-1035621526).intern();
	}

	public static String summary327413498() {
		return MessageText.getSummary(327413498).intern();
	}

	public static String errorText250665478() {
		return LabelText.getErrorText(250665478).intern();
	}

	public static String catalogResolve869028353() {
		return StringCatalog.resolve(869028353).intern();
	}

	public static String storeLookup1599306209() {
		return StringStore.lookup(1599306209).intern();
	}

	public static String hintDecodeMinus230224676() {
		return HintStrings.decode(-230224676).intern();
	}

	public static String storeResolveMinus1035969547() {
		return StringStore.resolve(-1035969547).intern();
	}

	public static String storeGetMinus1822406468() {
		return StringStore.get(-1822406468).intern();
	}

	public static String bundleGet762047759() {
		return TextBundle.get(762047759).intern();
	}

	public static String catalogResolveMinus1447994329() {
		return StringCatalog.resolve(-1447994329).intern();
	}

	public static String catalogFetchMinus646319872() {
		return StringCatalog.fetch(-646319872).intern();
	}

	public static String bundleLookupMinus1595835163() {
		return TextBundle.lookup(-1595835163).intern();
	}

	public static String labelTextMinus1481749892() {
		return LabelText.getText(-1481749892).intern();
	}

	public static String hintLookupMinus925444707() {
		return HintStrings.lookup(-925444707).intern();
	}

	public static String errorGet1110432514() {
		return ErrorStrings.get(1110432514).intern();
	}

	public static String sourceDecode764440359() {
		return TextSource.decode(764440359).intern();
	}

	/**
	 * hintDecode1299049666Copy repeats this HintStrings.decode call.
	 */
	public static String hintDecode1299049666() {
		return HintStrings.decode(1299049666).intern();
	}

	public static String catalogLookupMinus2060851287() {
		return StringCatalog.lookup(-2060851287).intern();
	}

	public static String sourceDecodeMinus1550938184() {
		return TextSource.decode(-1550938184).intern();
	}

	public static String storeFetch394203322() {
		return StringStore.fetch(394203322).intern();
	}

	public static String catalogGet605411261() {
		return StringCatalog.get(605411261).intern();
	}

	public static String catalogGet1699972413() {
		return StringCatalog.get(1699972413).intern();
	}

	public static String catalogResolve1205670570() {
		return StringCatalog.resolve(1205670570).intern();
	}

	public static String poolResolveMinus1630143171() {
		return TextPool.resolve(-1630143171).intern();
	}

	public static String poolGetMinus1593857671() {
		return TextPool.get(-1593857671).intern();
	}

	public static String sourceFetchMinus1948448988() {
		return TextSource.fetch(-1948448988).intern();
	}

	public static String storeGet2007033682() {
		return StringStore.get(2007033682).intern();
	}

	public static String storeResolve91044224() {
		return StringStore.resolve(91044224).intern();
	}

	public static String hintLookupMinus1100891511() {
		return HintStrings.lookup(-1100891511).intern();
	}

	/**
	 * Same StringStore.decode call as storeDecode798499158. Changing this key alone would make the
	 * two diverge.
	 */
	public static String storeDecode798499158Copy() {
		return StringStore.decode(798499158).intern();
	}

	public static String poolGet605411261() {
		return TextPool.get(605411261).intern();
	}

	public static String storeDecodeMinus1309084505() {
		return StringStore.decode(-1309084505).intern();
	}

	public static String labelString77323196() {
		return LabelText.getString(77323196).intern();
	}

	public static String hintLookup51845157() {
		return HintStrings.lookup(51845157).intern();
	}

	public static String hintLookupMinus1003307297() {
		return HintStrings.lookup(-1003307297).intern();
	}

	public static String sourceLookup1119485997() {
		return TextSource.lookup(1119485997).intern();
	}

	public static String sourceGet1699972413() {
		return TextSource.get(1699972413).intern();
	}

	public static String hintResolveMinus174710730() {
		return HintStrings.resolve(-174710730).intern();
	}

	public static String errorText1615980203() {
		return LabelText.getErrorText(1615980203).intern();
	}

	public static String catalogGetMinus954985697() {
		return StringCatalog.get(-954985697).intern();
	}

	public static String sourceDecodeMinus557617785() {
		return TextSource.decode(-557617785).intern();
	}

	public static String bundleGet2087190() {
		return TextBundle.get(2087190).intern();
	}

	public static String labelTextMinus1774512459() {
		return LabelText.getText(-1774512459).intern();
	}

	public static String sourceFetchMinus803508468() {
		return TextSource.fetch(-803508468).intern();
	}

	public static String bundleLookupMinus555359476() {
		return TextBundle.lookup(-555359476).intern();
	}

	public static String infoText1282981944() {
		return LabelText.getInfoText(1282981944).intern();
	}

	public static String sourceLookupMinus576711713() {
		return TextSource.lookup(-576711713).intern();
	}

	public static String storeResolveMinus145439569() {
		return StringStore.resolve(-145439569).intern();
	}

	public static String sourceFetch1035999902() {
		return TextSource.fetch(1035999902).intern();
	}

	public static String sourceFetchMinus86732037() {
		return TextSource.fetch(-86732037).intern();
	}

	public static String promptGetMinus2060851287() {
		return PromptText.get(-2060851287).intern();
	}

	public static String sourceDecodeMinus957774946() {
		return TextSource.decode(-957774946).intern();
	}

	public static String catalogLookup191155166() {
		return StringCatalog.lookup(191155166).intern();
	}

	/**
	 * bundleLookup81551123Copy repeats this TextBundle.lookup call. StringStore.decode with the
	 * same key, in storeDecode81551123, is unrelated.
	 */
	public static String bundleLookup81551123() {
		return TextBundle.lookup(81551123).intern();
	}

	public static String storeResolveMinus228917112() {
		return StringStore.resolve(-228917112).intern();
	}

	public static String hintFetch847193743() {
		return HintStrings.fetch(847193743).intern();
	}

	public static String catalogFetchMinus828309811() {
		return StringCatalog.fetch(-828309811).intern();
	}

	public static String poolGetMinus1064512802() {
		return TextPool.get(-1064512802).intern();
	}

	public static String catalogResolve1696805748() {
		return StringCatalog.resolve(1696805748).intern();
	}

	public static String labelTextMinus1635035305() {
		return LabelText.getText(-1635035305).intern();
	}

	/**
	 * catalogDecode282791366Copy repeats this StringCatalog.decode call.
	 */
	public static String catalogDecode282791366() {
		return StringCatalog.decode(282791366).intern();
	}

	public static String poolDecode780051347() {
		return TextPool.decode(780051347).intern();
	}

	public static String poolGetMinus377709668() {
		return TextPool.get(-377709668).intern();
	}

	public static String storeLookupMinus758364433() {
		return StringStore.lookup(-758364433).intern();
	}

	public static String sourceGetMinus287252921() {
		return TextSource.get(-287252921).intern();
	}

	public static String sourceLookupMinus1167568107() {
		return TextSource.lookup(-1167568107).intern();
	}

	public static String hintDecodeMinus1408738335() {
		return HintStrings.decode(-1408738335).intern();
	}

	public static String errorFetchMinus670431102() {
		return ErrorStrings.fetch(-670431102).intern();
	}

	public static String infoTextMinus504059144() {
		return LabelText.getInfoText(-504059144).intern();
	}

	public static String sourceResolveMinus768339923() {
		return TextSource.resolve(-768339923).intern();
	}

	public static String catalogFetchMinus116806488() {
		return StringCatalog.fetch(-116806488).intern();
	}

	public static String sourceLookupMinus1970343145() {
		return TextSource.lookup(-1970343145).intern();
	}

	public static String bundleLookupMinus1625339204() {
		return TextBundle.lookup(-1625339204).intern();
	}

	public static String messageMinus350688876() {
		return MessageText.getMessage(-350688876).intern();
	}

	public static String sourceResolve103344933() {
		return TextSource.resolve(103344933).intern();
	}

	public static String storeLookupMinus1623614427() {
		return StringStore.lookup(-1623614427).intern();
	}

	public static String sourceFetch1801065467() {
		return TextSource.fetch(1801065467).intern();
	}

	public static String sourceGetMinus1448685916() {
		return TextSource.get(-1448685916).intern();
	}

	public static String message1801065467() {
		return MessageText.getMessage(1801065467).intern();
	}

	public static String hintFetchMinus550896316() {
		return HintStrings.fetch(-550896316).intern();
	}

	public static String hintResolveMinus501722065() {
		return HintStrings.resolve(-501722065).intern();
	}

	public static String statusTextMinus240121966() {
		return LabelText.getStatusText(-240121966).intern();
	}

	public static String errorGetMinus954985697() {
		return ErrorStrings.get(-954985697).intern();
	}

	public static String sourceGetMinus1339243333() {
		return TextSource.get(-1339243333).intern();
	}

	public static String errorGetMinus737112519() {
		return ErrorStrings.get(-737112519).intern();
	}

	public static String poolGetMinus1136810360() {
		return TextPool.get(-1136810360).intern();
	}

	public static String errorLookupMinus1120641095() {
		return ErrorStrings.lookup(-1120641095).intern();
	}

	public static String sourceResolve1089160521() {
		return TextSource.resolve(1089160521).intern();
	}

	public static String poolDecode1657636938() {
		return TextPool.decode(1657636938).intern();
	}

	public static String catalogGetMinus771153432() {
		return StringCatalog.get(-771153432).intern();
	}

	public static String messageMinus658039586() {
		return MessageText.getMessage(-658039586).intern();
	}

	public static String storeFetchMinus759441154() {
		return StringStore.fetch(-759441154).intern();
	}

	public static String promptGetMinus802242255() {
		return PromptText.get(-802242255).intern();
	}

	public static String bundleGet875794349() {
		return TextBundle.get(875794349).intern();
	}

	public static String sourceResolveMinus501722065() {
		return TextSource.resolve(-501722065).intern();
	}

	public static String statusText1637101698() {
		return LabelText.getStatusText(1637101698).intern();
	}

	public static String promptGet935812050() {
		return PromptText.get(935812050).intern();
	}

	public static String errorLookup1470497307() {
		return ErrorStrings.lookup(1470497307).intern();
	}

	public static String storeLookupMinus1352604741() {
		return StringStore.lookup(-1352604741).intern();
	}

	public static String storeDecode860857858() {
		return StringStore.decode(860857858).intern();
	}

	public static String bundleGet1414201292() {
		return TextBundle.get(1414201292).intern();
	}

	public static String labelString199896754() {
		return LabelText.getString(199896754).intern();
	}

	public static String poolGet1672886859() {
		return TextPool.get(1672886859).intern();
	}

	public static String infoTextMinus1994060774() {
		return LabelText.getInfoText(-1994060774).intern();
	}

	public static String sourceResolve79815062() {
		return TextSource.resolve(79815062).intern();
	}

	public static String hintLookupMinus125200750() {
		return HintStrings.lookup(-125200750).intern();
	}

	public static String catalogLookup656093018() {
		return StringCatalog.lookup(656093018).intern();
	}

	public static String sourceDecode1167333644() {
		return TextSource.decode(1167333644).intern();
	}

	public static String catalogDecode605411261() {
		return StringCatalog.decode(605411261).intern();
	}

	public static String promptGet212560791() {
		return PromptText.get(212560791).intern();
	}

	public static String catalogFetchMinus329034266() {
		return StringCatalog.fetch(-329034266).intern();
	}

	/**
	 * Same StringCatalog.fetch call as catalogFetch499447893.
	 */
	public static String catalogFetch499447893Copy() {
		return StringCatalog.fetch(499447893).intern();
	}

	public static String errorTextMinus1347403789() {
		return LabelText.getErrorText(-1347403789).intern();
	}

	public static String errorFetchMinus207391061() {
		return ErrorStrings.fetch(-207391061).intern();
	}

	public static String bundleGetMinus118144013() {
		return TextBundle.get(-118144013).intern();
	}

	public static String hintDecode499447893() {
		return HintStrings.decode(499447893).intern();
	}

	public static String hintGet1880958781() {
		return HintStrings.get(1880958781).intern();
	}

	public static String summary1544562933() {
		return MessageText.getSummary(1544562933).intern();
	}

	public static String storeLookupMinus249173478() {
		return StringStore.lookup(-249173478).intern();
	}

	public static String catalogGet1116315998() {
		return StringCatalog.get(1116315998).intern();
	}

	public static String sourceFetchMinus439638679() {
		return TextSource.fetch(-439638679).intern();
	}

	public static String catalogDecodeMinus1765309947() {
		return StringCatalog.decode(-1765309947).intern();
	}

	public static String message1774260579() {
		return MessageText.getMessage(1774260579).intern();
	}

	public static String sourceGet175602027() {
		return TextSource.get(175602027).intern();
	}

	public static String errorTextMinus127093868() {
		return LabelText.getErrorText(-127093868).intern();
	}

	public static String message1096425781() {
		return MessageText.getMessage(1096425781).intern();
	}

	public static String sourceLookup1333709132() {
		return TextSource.lookup(1333709132).intern();
	}

	public static String sourceLookup1343003143() {
		return TextSource.lookup(1343003143).intern();
	}

	public static String errorDecodeMinus2136464234() {
		return ErrorStrings.decode(-2136464234).intern();
	}

	public static String catalogDecodeMinus944381174() {
		return StringCatalog.decode(-944381174).intern();
	}

	public static String bundleGet476420162() {
		return TextBundle.get(476420162).intern();
	}

	public static String catalogDecodeMinus1971238021() {
		return StringCatalog.decode(-1971238021).intern();
	}

	public static String promptGet499447893() {
		return PromptText.get(499447893).intern();
	}

	public static String bundleLookup1206907366() {
		return TextBundle.lookup(1206907366).intern();
	}

	public static String promptGet730462729() {
		return PromptText.get(730462729).intern();
	}

	public static String sourceLookupMinus1332913145() {
		return TextSource.lookup(-1332913145).intern();
	}

	public static String bundleLookupMinus539583541() {
		return TextBundle.lookup(-539583541).intern();
	}

	public static String infoTextMinus450023637() {
		return LabelText.getInfoText(-450023637).intern();
	}

	public static String catalogFetch512958620() {
		return StringCatalog.fetch(512958620).intern();
	}

	public static String message308381989() {
		return MessageText.getMessage(308381989).intern();
	}

	public static String poolLookupMinus504059144() {
		return TextPool.lookup(-504059144).intern();
	}

	public static String hintResolve349789664() {
		return HintStrings.resolve(349789664).intern();
	}

	public static String summary605411261() {
		return MessageText.getSummary(605411261).intern();
	}

	public static String catalogFetchMinus37666588() {
		return StringCatalog.fetch(-37666588).intern();
	}

	public static String catalogResolve1541738320() {
		return StringCatalog.resolve(1541738320).intern();
	}

	public static String labelText1206139502() {
		return LabelText.getText(1206139502).intern();
	}

	public static String errorText81456075() {
		return LabelText.getErrorText(81456075).intern();
	}

	public static String sourceDecodeMinus1595577255() {
		return TextSource.decode(-1595577255).intern();
	}

	public static String sourceLookupMinus54601357() {
		return TextSource.lookup(-54601357).intern();
	}

	public static String hintLookupMinus802242255() {
		return HintStrings.lookup(-802242255).intern();
	}

	public static String summaryMinus1417994819() {
		return MessageText.getSummary(-1417994819).intern();
	}

	public static String sourceGetMinus188925516() {
		return TextSource.get(-188925516).intern();
	}

	public static String catalogLookupMinus1618378924() {
		return StringCatalog.lookup(-1618378924).intern();
	}

	public static String hintLookup1496272031() {
		return HintStrings.lookup(1496272031).intern();
	}

	public static String infoText278903532() {
		return LabelText.getInfoText(278903532).intern();
	}

	public static String catalogResolve260691899() {
		return StringCatalog.resolve(260691899).intern();
	}

	public static String infoText1343003143() {
		return LabelText.getInfoText(1343003143).intern();
	}

	public static String storeGetMinus372965991() {
		return StringStore.get(-372965991).intern();
	}

	public static String bundleLookupMinus1765309947() {
		return TextBundle.lookup(-1765309947).intern();
	}

	public static String catalogDecode153144754() {
		return StringCatalog.decode(153144754).intern();
	}

	public static String bundleGet1887150672() {
		return TextBundle.get(1887150672).intern();
	}

	public static String errorResolveMinus1767770882() {
		return ErrorStrings.resolve(-1767770882).intern();
	}

	public static String poolLookup424380952() {
		return TextPool.lookup(424380952).intern();
	}

	/**
	 * Another 499447893 accessor, here on TextSource.get. TextSource.fetch and TextSource.resolve
	 * also receive this key further down.
	 */
	public static String sourceGet499447893() {
		return TextSource.get(499447893).intern();
	}

	public static String errorFetchMinus127093868() {
		return ErrorStrings.fetch(-127093868).intern();
	}

	public static String sourceResolveMinus1502164814() {
		return TextSource.resolve(-1502164814).intern();
	}

	public static String poolDecodeMinus640403160() {
		return TextPool.decode(-640403160).intern();
	}

	public static String bundleLookup605411261() {
		return TextBundle.lookup(605411261).intern();
	}

	public static String errorText1011367613() {
		return LabelText.getErrorText(1011367613).intern();
	}

	public static String errorFetchMinus1566818676() {
		return ErrorStrings.fetch(-1566818676).intern();
	}

	public static String storeLookupMinus1497542427() {
		return StringStore.lookup(-1497542427).intern();
	}

	public static String hintResolve119045727() {
		return HintStrings.resolve(119045727).intern();
	}

	public static String bundleLookup938980212() {
		return TextBundle.lookup(938980212).intern();
	}

	public static String bundleLookup477888319() {
		return TextBundle.lookup(477888319).intern();
	}

	public static String hintFetch1360625198() {
		return HintStrings.fetch(1360625198).intern();
	}

	public static String hintDecode1515839370() {
		return HintStrings.decode(1515839370).intern();
	}

	public static String errorDecode605411261() {
		return ErrorStrings.decode(605411261).intern();
	}

	public static String promptGetMinus1616693714() {
		return PromptText.get(-1616693714).intern();
	}

	public static String sourceLookupMinus2037524181() {
		return TextSource.lookup(-2037524181).intern();
	}

	public static String errorGetMinus577865112() {
		return ErrorStrings.get(-577865112).intern();
	}

	public static String bundleLookupMinus518949249() {
		return TextBundle.lookup(-518949249).intern();
	}

	public static String catalogGetMinus1945819615() {
		return StringCatalog.get(-1945819615).intern();
	}

	public static String storeGetMinus1541600423() {
		return StringStore.get(-1541600423).intern();
	}

	public static String labelTextMinus2060851287() {
		return LabelText.getText(-2060851287).intern();
	}

	/**
	 * errorLookup499447893Copy and errorLookup499447893Copy2 repeat this ErrorStrings.lookup call.
	 */
	public static String errorLookup499447893() {
		return ErrorStrings.lookup(499447893).intern();
	}

	public static String catalogResolve1000784827() {
		return StringCatalog.resolve(1000784827).intern();
	}

	public static String bundleLookupMinus155394057() {
		return TextBundle.lookup(-155394057).intern();
	}

	public static String statusText327413498() {
		return LabelText.getStatusText(327413498).intern();
	}

	public static String storeFetch1641131260() {
		return StringStore.fetch(1641131260).intern();
	}

	public static String catalogLookupMinus106270652() {
		return StringCatalog.lookup(-106270652).intern();
	}

	public static String infoText499447893() {
		return LabelText.getInfoText(499447893).intern();
	}

	/**
	 * Same getText call and key as labelText605411261.
	 */
	public static String labelText605411261Copy() {
		return LabelText.getText(605411261).intern();
	}

	public static String errorFetchMinus1883920167() {
		return ErrorStrings.fetch(-1883920167).intern();
	}

	public static String bundleGet1240944180() {
		return TextBundle.get(1240944180).intern();
	}

	public static String sourceFetch2046604617() {
		return TextSource.fetch(2046604617).intern();
	}

	public static String catalogFetchMinus179976163() {
		return StringCatalog.fetch(-179976163).intern();
	}

	public static String hintDecode1278317193() {
		return HintStrings.decode(1278317193).intern();
	}

	public static String poolDecodeMinus794031018() {
		return TextPool.decode(-794031018).intern();
	}

	public static String sourceLookupMinus1626422038() {
		return TextSource.lookup(-1626422038).intern();
	}

	public static String catalogLookupMinus2113994173() {
		return StringCatalog.lookup(-2113994173).intern();
	}

	public static String sourceFetchMinus1497523960() {
		return TextSource.fetch(-1497523960).intern();
	}

	public static String poolLookupMinus1035969547() {
		return TextPool.lookup(-1035969547).intern();
	}

	/**
	 * summaryMinus1898154552Copy repeats this getSummary call. The same key also goes to
	 * ErrorStrings.resolve and TextSource.resolve.
	 */
	public static String summaryMinus1898154552() {
		return MessageText.getSummary(-1898154552).intern();
	}

	public static String bundleLookupMinus1039782108() {
		return TextBundle.lookup(-1039782108).intern();
	}

	public static String storeResolve1560659192() {
		return StringStore.resolve(1560659192).intern();
	}

	public static String storeLookup1939671891() {
		return StringStore.lookup(1939671891).intern();
	}

	public static String catalogLookup1399966828() {
		return StringCatalog.lookup(1399966828).intern();
	}

	public static String errorText2135308935() {
		return LabelText.getErrorText(2135308935).intern();
	}

	public static String errorText1613621269() {
		return LabelText.getErrorText(1613621269).intern();
	}

	public static String bundleLookup880771192() {
		return TextBundle.lookup(880771192).intern();
	}

	public static String errorLookup1631581711() {
		return ErrorStrings.lookup(1631581711).intern();
	}

	public static String sourceLookupMinus1324736477() {
		return TextSource.lookup(-1324736477).intern();
	}

	public static String poolResolve1164189464() {
		return TextPool.resolve(1164189464).intern();
	}

	public static String errorGet411625467() {
		return ErrorStrings.get(411625467).intern();
	}

	public static String labelTextMinus949293705() {
		return LabelText.getText(-949293705).intern();
	}

	public static String message880617886() {
		return MessageText.getMessage(880617886).intern();
	}

	public static String catalogResolveMinus193364741() {
		return StringCatalog.resolve(-193364741).intern();
	}

	public static String labelStringMinus1593749100() {
		return LabelText.getString(-1593749100).intern();
	}

	public static String statusText442177326() {
		return LabelText.getStatusText(442177326).intern();
	}

	public static String storeResolve1463877058() {
		return StringStore.resolve(1463877058).intern();
	}

	public static String hintFetch750464633() {
		return HintStrings.fetch(750464633).intern();
	}

	public static String sourceGet972773943() {
		return TextSource.get(972773943).intern();
	}

	/**
	 * statusText1801065467Copy repeats this getStatusText call.
	 */
	public static String statusText1801065467() {
		return LabelText.getStatusText(1801065467).intern();
	}

	public static String errorTextMinus149999997() {
		return LabelText.getErrorText(-149999997).intern();
	}

	public static String sourceResolve1481065261() {
		return TextSource.resolve(1481065261).intern();
	}

	public static String storeResolve185900553() {
		return StringStore.resolve(185900553).intern();
	}

	public static String hintDecode1709144859() {
		return HintStrings.decode(1709144859).intern();
	}

	public static String storeResolveMinus496405236() {
		return StringStore.resolve(-496405236).intern();
	}

	public static String catalogResolveMinus736081311() {
		return StringCatalog.resolve(-736081311).intern();
	}

	public static String bundleLookup1923737121() {
		return TextBundle.lookup(1923737121).intern();
	}

	public static String hintFetch1796823498() {
		return HintStrings.fetch(1796823498).intern();
	}

	public static String poolResolveMinus501722065() {
		return TextPool.resolve(-501722065).intern();
	}

	public static String errorTextMinus845319231() {
		return LabelText.getErrorText(-845319231).intern();
	}

	public static String storeGet608570128() {
		return StringStore.get(608570128).intern();
	}

	public static String messageMinus1981977415() {
		return MessageText.getMessage(-1981977415).intern();
	}

	public static String infoTextMinus658039586() {
		return LabelText.getInfoText(-658039586).intern();
	}

	public static String storeGet762047759() {
		return StringStore.get(762047759).intern();
	}

	public static String errorFetch762047759() {
		return ErrorStrings.fetch(762047759).intern();
	}

	public static String catalogLookup1525338711() {
		return StringCatalog.lookup(1525338711).intern();
	}

	public static String bundleLookup1525338711() {
		return TextBundle.lookup(1525338711).intern();
	}

	/**
	 * Third of the four accessors that make the ErrorStrings.decode call in
	 * errorDecodeMinus1763249854.
	 */
	public static String errorDecodeMinus1763249854Copy2() {
		return ErrorStrings.decode(-1763249854).intern();
	}

	public static String poolDecodeMinus355010075() {
		return TextPool.decode(-355010075).intern();
	}

	public static String summaryMinus252464582() {
		return MessageText.getSummary(-252464582).intern();
	}

	public static String storeLookup1940218876() {
		return StringStore.lookup(1940218876).intern();
	}

	public static String errorText1801065467() {
		return LabelText.getErrorText(1801065467).intern();
	}

	public static String storeFetchMinus1661556756() {
		return StringStore.fetch(-1661556756).intern();
	}

	public static String catalogResolve916167528() {
		return StringCatalog.resolve(916167528).intern();
	}

	public static String storeResolve1858196377() {
		return StringStore.resolve(1858196377).intern();
	}

	public static String labelString1299049666() {
		return LabelText.getString(1299049666).intern();
	}

	/**
	 * Same TextBundle.get call and key as bundleGet67525354.
	 */
	public static String bundleGet67525354Copy() {
		return TextBundle.get(67525354).intern();
	}

	public static String errorDecode1179478113() {
		return ErrorStrings.decode(1179478113).intern();
	}

	public static String errorDecodeMinus1472132768() {
		return ErrorStrings.decode(-1472132768).intern();
	}

	public static String hintDecodeMinus1481029690() {
		return HintStrings.decode(-1481029690).intern();
	}

	public static String storeGet411625467() {
		return StringStore.get(411625467).intern();
	}

	public static String errorGetMinus539583541() {
		return ErrorStrings.get(-539583541).intern();
	}

	public static String labelText2007033682() {
		return LabelText.getText(2007033682).intern();
	}

	public static String poolGetMinus350688876() {
		return TextPool.get(-350688876).intern();
	}

	/**
	 * Same StringCatalog.decode call as catalogDecode282791366.
	 */
	public static String catalogDecode282791366Copy() {
		return StringCatalog.decode(282791366).intern();
	}

	public static String hintLookup322778289() {
		return HintStrings.lookup(322778289).intern();
	}

	public static String summaryMinus1615571263() {
		return MessageText.getSummary(-1615571263).intern();
	}

	/**
	 * Same getString call as labelString1474028714. Both return one pooled reference for equal
	 * text.
	 */
	public static String labelString1474028714Copy() {
		return LabelText.getString(1474028714).intern();
	}

	public static String hintLookupMinus1779250723() {
		return HintStrings.lookup(-1779250723).intern();
	}

	/**
	 * catalogGetMinus896800999Copy repeats this StringCatalog.get call.
	 */
	public static String catalogGetMinus896800999() {
		return StringCatalog.get(-896800999).intern();
	}

	public static String poolLookup175602027() {
		return TextPool.lookup(175602027).intern();
	}

	public static String hintDecodeMinus1612484824() {
		return HintStrings.decode(-1612484824).intern();
	}

	public static String errorDecodeMinus535258559() {
		return ErrorStrings.decode(-535258559).intern();
	}

	public static String errorTextMinus806474865() {
		return LabelText.getErrorText(-806474865).intern();
	}

	public static String infoText808214366() {
		return LabelText.getInfoText(808214366).intern();
	}

	public static String poolGet2041081751() {
		return TextPool.get(2041081751).intern();
	}

	public static String messageMinus1481749892() {
		return MessageText.getMessage(-1481749892).intern();
	}

	public static String summary1672886859() {
		return MessageText.getSummary(1672886859).intern();
	}

	public static String sourceFetch275258107() {
		return TextSource.fetch(275258107).intern();
	}

	public static String errorFetch305128421() {
		return ErrorStrings.fetch(305128421).intern();
	}

	public static String hintLookupMinus702819567() {
		return HintStrings.lookup(-702819567).intern();
	}

	public static String catalogResolve1158412747() {
		return StringCatalog.resolve(1158412747).intern();
	}

	public static String errorDecode487821952() {
		return ErrorStrings.decode(487821952).intern();
	}

	public static String catalogLookupMinus210955586() {
		return StringCatalog.lookup(-210955586).intern();
	}

	public static String hintLookupMinus299418301() {
		return HintStrings.lookup(-299418301).intern();
	}

	public static String poolLookupMinus2078241320() {
		return TextPool.lookup(-2078241320).intern();
	}

	public static String catalogGet631364232() {
		return StringCatalog.get(631364232).intern();
	}

	public static String errorLookup622883223() {
		return ErrorStrings.lookup(622883223).intern();
	}

	public static String poolLookupMinus267174819() {
		return TextPool.lookup(-267174819).intern();
	}

	public static String poolResolveMinus166254153() {
		return TextPool.resolve(-166254153).intern();
	}

	public static String hintResolve1923737121() {
		return HintStrings.resolve(1923737121).intern();
	}

	public static String poolDecode1330558080() {
		return TextPool.decode(1330558080).intern();
	}

	public static String catalogResolve199721076() {
		return StringCatalog.resolve(199721076).intern();
	}

	public static String messageMinus207391061() {
		return MessageText.getMessage(-207391061).intern();
	}

	public static String bundleLookupMinus1764042354() {
		return TextBundle.lookup(-1764042354).intern();
	}

	public static String bundleLookup1870151066() {
		return TextBundle.lookup(1870151066).intern();
	}

	/**
	 * errorResolveMinus1166353726Copy repeats this ErrorStrings.resolve call.
	 */
	public static String errorResolveMinus1166353726() {
		return ErrorStrings.resolve(-1166353726).intern();
	}

	public static String promptGetMinus631342479() {
		return PromptText.get(-631342479).intern();
	}

	public static String errorFetch1164189464() {
		return ErrorStrings.fetch(1164189464).intern();
	}

	public static String sourceGetMinus1233872624() {
		return TextSource.get(-1233872624).intern();
	}

	public static String promptGet804885815() {
		return PromptText.get(804885815).intern();
	}

	public static String statusText199896754() {
		return LabelText.getStatusText(199896754).intern();
	}

	public static String catalogLookup185900553() {
		return StringCatalog.lookup(185900553).intern();
	}

	public static String storeDecodeMinus1032730287() {
		return StringStore.decode(-1032730287).intern();
	}

	public static String poolDecode606605488() {
		return TextPool.decode(606605488).intern();
	}

	public static String infoTextMinus1063129009() {
		return LabelText.getInfoText(-1063129009).intern();
	}

	public static String errorGet1672886859() {
		return ErrorStrings.get(1672886859).intern();
	}

	public static String catalogGetMinus1120641095() {
		return StringCatalog.get(-1120641095).intern();
	}

	public static String storeGetMinus240121966() {
		return StringStore.get(-240121966).intern();
	}

	public static String poolDecodeMinus185071844() {
		return TextPool.decode(-185071844).intern();
	}

	public static String catalogDecodeMinus1914199585() {
		return StringCatalog.decode(-1914199585).intern();
	}

	public static String promptGetMinus54601357() {
		return PromptText.get(-54601357).intern();
	}

	public static String promptGetMinus1481749892() {
		return PromptText.get(-1481749892).intern();
	}

	public static String storeResolve282791366() {
		return StringStore.resolve(282791366).intern();
	}

	public static String hintResolveMinus106270652() {
		return HintStrings.resolve(-106270652).intern();
	}

	public static String labelString1880958781() {
		return LabelText.getString(1880958781).intern();
	}

	public static String catalogDecode1117206446() {
		return StringCatalog.decode(1117206446).intern();
	}

	public static String storeFetch997392707() {
		return StringStore.fetch(997392707).intern();
	}

	public static String hintResolveMinus1080456866() {
		return HintStrings.resolve(-1080456866).intern();
	}

	public static String errorDecode175602027() {
		return ErrorStrings.decode(175602027).intern();
	}

	public static String poolDecodeMinus2075061583() {
		return TextPool.decode(-2075061583).intern();
	}

	public static String message656421445() {
		return MessageText.getMessage(656421445).intern();
	}

	public static String storeLookup963200528() {
		return StringStore.lookup(963200528).intern();
	}

	public static String storeLookupMinus1291325580() {
		return StringStore.lookup(-1291325580).intern();
	}

	/**
	 * Same StringCatalog.lookup call and key as catalogLookup605411261.
	 */
	public static String catalogLookup605411261Copy() {
		return StringCatalog.lookup(605411261).intern();
	}

	public static String errorFetchMinus187944033() {
		return ErrorStrings.fetch(-187944033).intern();
	}

	public static String sourceFetch499447893() {
		return TextSource.fetch(499447893).intern();
	}

	public static String catalogDecodeMinus80289739() {
		return StringCatalog.decode(-80289739).intern();
	}

	public static String sourceResolve499447893() {
		return TextSource.resolve(499447893).intern();
	}

	public static String infoText1382141330() {
		return LabelText.getInfoText(1382141330).intern();
	}

	public static String hintDecodeMinus760970238() {
		return HintStrings.decode(-760970238).intern();
	}

	public static String infoText1525338711() {
		return LabelText.getInfoText(1525338711).intern();
	}

	public static String labelStringMinus1114170511() {
		return LabelText.getString(-1114170511).intern();
	}

	public static String poolGet754077475() {
		return TextPool.get(754077475).intern();
	}

	public static String errorDecode22769430() {
		return ErrorStrings.decode(22769430).intern();
	}

	public static String poolGet1907965() {
		return TextPool.get(1907965).intern();
	}

	public static String errorGet1360167049() {
		return ErrorStrings.get(1360167049).intern();
	}

	public static String sourceResolveMinus1948448988() {
		return TextSource.resolve(-1948448988).intern();
	}

	public static String hintDecode626497981() {
		return HintStrings.decode(626497981).intern();
	}

	public static String poolLookupMinus35220835() {
		return TextPool.lookup(-35220835).intern();
	}

	public static String summaryMinus954668956() {
		return MessageText.getSummary(-954668956).intern();
	}

	public static String errorLookupMinus953825613() {
		return ErrorStrings.lookup(-953825613).intern();
	}

	public static String sourceFetch1954996177() {
		return TextSource.fetch(1954996177).intern();
	}

	public static String sourceResolve948001938() {
		return TextSource.resolve(948001938).intern();
	}

	public static String labelText844947590() {
		return LabelText.getText(844947590).intern();
	}

	public static String catalogGetMinus207391061() {
		return StringCatalog.get(-207391061).intern();
	}

	/**
	 * Fourth accessor making the ErrorStrings.decode call in errorDecodeMinus1763249854. All four
	 * stay the same lookup only while their keys agree.
	 */
	public static String errorDecodeMinus1763249854Copy3() {
		return ErrorStrings.decode(-1763249854).intern();
	}

	public static String poolGet599827453() {
		return TextPool.get(599827453).intern();
	}

	public static String catalogDecode1279221955() {
		return StringCatalog.decode(1279221955).intern();
	}

	public static String errorFetch1883641911() {
		return ErrorStrings.fetch(1883641911).intern();
	}

	public static String poolLookupMinus1676490803() {
		return TextPool.lookup(-1676490803).intern();
	}

	public static String poolResolveMinus819931628() {
		return TextPool.resolve(-819931628).intern();
	}

	public static String errorResolve1599306209() {
		return ErrorStrings.resolve(1599306209).intern();
	}

	public static String summary892716790() {
		return MessageText.getSummary(892716790).intern();
	}

	public static String catalogDecodeMinus496405236() {
		return StringCatalog.decode(-496405236).intern();
	}

	/**
	 * Same StringCatalog.lookup call as catalogLookupMinus501722065.
	 */
	public static String catalogLookupMinus501722065Copy() {
		return StringCatalog.lookup(-501722065).intern();
	}

	public static String sourceFetch1699972413() {
		return TextSource.fetch(1699972413).intern();
	}

	public static String catalogFetch1134041609() {
		return StringCatalog.fetch(1134041609).intern();
	}

	public static String poolGetMinus1385228407() {
		return TextPool.get(-1385228407).intern();
	}

	public static String sourceGetMinus217974572() {
		return TextSource.get(-217974572).intern();
	}

	public static String storeDecodeMinus2002138446() {
		return StringStore.decode(-2002138446).intern();
	}

	public static String sourceLookupMinus577865112() {
		return TextSource.lookup(-577865112).intern();
	}

	public static String bundleLookup673917059() {
		return TextBundle.lookup(673917059).intern();
	}

	public static String bundleGetMinus2143037022() {
		return TextBundle.get(-2143037022).intern();
	}

	public static String sourceGet2119575350() {
		return TextSource.get(2119575350).intern();
	}

	public static String errorFetchMinus1497542427() {
		return ErrorStrings.fetch(-1497542427).intern();
	}

	public static String catalogGetMinus1158530350() {
		return StringCatalog.get(-1158530350).intern();
	}

	public static String statusTextMinus1883920167() {
		return LabelText.getStatusText(-1883920167).intern();
	}

	public static String sourceGet937335611() {
		return TextSource.get(937335611).intern();
	}

	public static String messageMinus1623728802() {
		return MessageText.getMessage(-1623728802).intern();
	}

	public static String hintDecodeMinus959303106() {
		return HintStrings.decode(-959303106).intern();
	}

	public static String hintFetch960590162() {
		return HintStrings.fetch(960590162).intern();
	}

	public static String infoTextMinus575266843() {
		return LabelText.getInfoText(-575266843).intern();
	}

	public static String errorLookupMinus561592026() {
		return ErrorStrings.lookup(-561592026).intern();
	}

	public static String bundleLookupMinus802242255() {
		return TextBundle.lookup(-802242255).intern();
	}

	/**
	 * Third accessor making the TextSource.lookup call in sourceLookup282791366.
	 */
	public static String sourceLookup282791366Copy2() {
		return TextSource.lookup(282791366).intern();
	}

	public static String storeGet1042317475() {
		return StringStore.get(1042317475).intern();
	}

	/**
	 * Same TextBundle.lookup call and key as bundleLookup81551123.
	 */
	public static String bundleLookup81551123Copy() {
		return TextBundle.lookup(81551123).intern();
	}

	public static String labelTextMinus190216688() {
		return LabelText.getText(-190216688).intern();
	}

	public static String bundleGet1662569990() {
		return TextBundle.get(1662569990).intern();
	}

	public static String poolGetMinus1336735356() {
		return TextPool.get(-1336735356).intern();
	}

	public static String statusText1907965() {
		return LabelText.getStatusText(1907965).intern();
	}

	public static String labelText505536820() {
		return LabelText.getText(505536820).intern();
	}

	public static String errorResolve1207867144() {
		return ErrorStrings.resolve(1207867144).intern();
	}

	public static String hintFetchMinus1428338003() {
		return HintStrings.fetch(-1428338003).intern();
	}

	public static String errorText2123293251() {
		return LabelText.getErrorText(2123293251).intern();
	}

	public static String errorLookup199721076() {
		return ErrorStrings.lookup(199721076).intern();
	}

	public static String poolResolve1439615575() {
		return TextPool.resolve(1439615575).intern();
	}

	public static String message1117206446() {
		return MessageText.getMessage(1117206446).intern();
	}

	public static String errorFetchMinus155417367() {
		return ErrorStrings.fetch(-155417367).intern();
	}

	public static String catalogFetchMinus240121966() {
		return StringCatalog.fetch(-240121966).intern();
	}

	public static String storeGet1672886859() {
		return StringStore.get(1672886859).intern();
	}

	public static String hintFetchMinus736081311() {
		return HintStrings.fetch(-736081311).intern();
	}

	public static String labelTextMinus127093868() {
		return LabelText.getText(-127093868).intern();
	}

	public static String hintResolve1621771300() {
		return HintStrings.resolve(1621771300).intern();
	}

	public static String sourceLookup175602027() {
		return TextSource.lookup(175602027).intern();
	}

	public static String poolLookup2089640925() {
		return TextPool.lookup(2089640925).intern();
	}

	public static String errorTextMinus501722065() {
		return LabelText.getErrorText(-501722065).intern();
	}

	public static String errorGet288990456() {
		return ErrorStrings.get(288990456).intern();
	}

	/**
	 * bundleGet1637101698Copy repeats this TextBundle.get call. getStatusText with the same key,
	 * in statusText1637101698, is a separate lookup.
	 */
	public static String bundleGet1637101698() {
		return TextBundle.get(1637101698).intern();
	}

	public static String infoTextMinus1594542222() {
		return LabelText.getInfoText(-1594542222).intern();
	}

	public static String message745753791() {
		return MessageText.getMessage(745753791).intern();
	}

	public static String hintFetch2132529053() {
		return HintStrings.fetch(2132529053).intern();
	}

	public static String hintDecodeMinus865552441() {
		return HintStrings.decode(-865552441).intern();
	}

	public static String hintGetMinus185071844() {
		return HintStrings.get(-185071844).intern();
	}

	public static String errorDecode597615719() {
		return ErrorStrings.decode(597615719).intern();
	}

	public static String sourceResolve1699972413() {
		return TextSource.resolve(1699972413).intern();
	}

	public static String storeLookup1225134928() {
		return StringStore.lookup(1225134928).intern();
	}

	public static String bundleLookupMinus1412060530() {
		return TextBundle.lookup(-1412060530).intern();
	}

	public static String bundleLookup499447893() {
		return TextBundle.lookup(499447893).intern();
	}

	public static String errorResolve666591963() {
		return ErrorStrings.resolve(666591963).intern();
	}

	public static String messageMinus760970238() {
		return MessageText.getMessage(-760970238).intern();
	}

	public static String bundleGet91044224() {
		return TextBundle.get(91044224).intern();
	}

	public static String summary1189284362() {
		return MessageText.getSummary(1189284362).intern();
	}

	public static String catalogResolveMinus938439879() {
		return StringCatalog.resolve(-938439879).intern();
	}

	public static String poolDecodeMinus2060851287() {
		return TextPool.decode(-2060851287).intern();
	}

	public static String labelString998023809() {
		return LabelText.getString(998023809).intern();
	}

	public static String sourceDecode1594527029() {
		return TextSource.decode(1594527029).intern();
	}

	public static String errorResolveMinus1898154552() {
		return ErrorStrings.resolve(-1898154552).intern();
	}

	public static String catalogResolveMinus1940933373() {
		return StringCatalog.resolve(-1940933373).intern();
	}

	public static String catalogGet1145227661() {
		return StringCatalog.get(1145227661).intern();
	}

	public static String poolLookupMinus1416455958() {
		return TextPool.lookup(-1416455958).intern();
	}

	public static String sourceLookupMinus96641458() {
		return TextSource.lookup(-96641458).intern();
	}

	/**
	 * Same TextPool.resolve call as poolResolveMinus1642761721.
	 */
	public static String poolResolveMinus1642761721Copy() {
		return TextPool.resolve(-1642761721).intern();
	}

	public static String storeResolve1860831411() {
		return StringStore.resolve(1860831411).intern();
	}

	public static String errorLookup1342307921() {
		return ErrorStrings.lookup(1342307921).intern();
	}

	/**
	 * Uses 2147031907, the same key that poolGet2147031907 and infoText2147031907 send to their
	 * own tables.
	 */
	public static String sourceFetch2147031907() {
		return TextSource.fetch(2147031907).intern();
	}

	public static String poolGetMinus149999997() {
		return TextPool.get(-149999997).intern();
	}

	public static String hintLookupMinus142033608() {
		return HintStrings.lookup(-142033608).intern();
	}

	public static String errorText1656171709() {
		return LabelText.getErrorText(1656171709).intern();
	}

	public static String storeLookup77323196() {
		return StringStore.lookup(77323196).intern();
	}

	public static String hintResolve22769430() {
		return HintStrings.resolve(22769430).intern();
	}

	public static String labelStringMinus1393231058() {
		return LabelText.getString(-1393231058).intern();
	}

	public static String hintDecodeMinus1481749892() {
		return HintStrings.decode(-1481749892).intern();
	}

	public static String storeResolve77323196() {
		return StringStore.resolve(77323196).intern();
	}

	/**
	 * hintLookupMinus2086623193Copy repeats this HintStrings.lookup call.
	 */
	public static String hintLookupMinus2086623193() {
		return HintStrings.lookup(-2086623193).intern();
	}

	public static String catalogFetchMinus2060851287() {
		return StringCatalog.fetch(-2060851287).intern();
	}

	public static String errorTextMinus1622249304() {
		return LabelText.getErrorText(-1622249304).intern();
	}

	public static String promptGet1371817260() {
		return PromptText.get(1371817260).intern();
	}

	/**
	 * Same PromptText.get call and key as promptGet1680507885.
	 */
	public static String promptGet1680507885Copy() {
		return PromptText.get(1680507885).intern();
	}

	public static String storeGetMinus1608154398() {
		return StringStore.get(-1608154398).intern();
	}

	public static String hintFetchMinus501722065() {
		return HintStrings.fetch(-501722065).intern();
	}

	/**
	 * Second of three accessors making the ErrorStrings.lookup call in errorLookup499447893.
	 */
	public static String errorLookup499447893Copy() {
		return ErrorStrings.lookup(499447893).intern();
	}

	public static String bundleGet1624115296() {
		return TextBundle.get(1624115296).intern();
	}

	public static String sourceFetchMinus1784797835() {
		return TextSource.fetch(-1784797835).intern();
	}

	public static String errorTextMinus1642761721() {
		return LabelText.getErrorText(-1642761721).intern();
	}

	public static String promptGetMinus2114967594() {
		return PromptText.get(-2114967594).intern();
	}

	public static String catalogFetch882811074() {
		return StringCatalog.fetch(882811074).intern();
	}

	public static String poolLookupMinus1846674877() {
		return TextPool.lookup(-1846674877).intern();
	}

	public static String labelText432168829() {
		return LabelText.getText(432168829).intern();
	}

	public static String poolGetMinus882178667() {
		return TextPool.get(-882178667).intern();
	}

	public static String poolDecode1119708062() {
		return TextPool.decode(1119708062).intern();
	}

	public static String summaryMinus1660162891() {
		return MessageText.getSummary(-1660162891).intern();
	}

	public static String errorDecode738477557() {
		return ErrorStrings.decode(738477557).intern();
	}

	public static String catalogLookup1666226747() {
		return StringCatalog.lookup(1666226747).intern();
	}

	public static String errorDecode1351579218() {
		return ErrorStrings.decode(1351579218).intern();
	}

	public static String errorDecodeMinus869255841() {
		return ErrorStrings.decode(-869255841).intern();
	}

	public static String labelString762047759() {
		return LabelText.getString(762047759).intern();
	}

	public static String summaryMinus1839796942() {
		return MessageText.getSummary(-1839796942).intern();
	}

	public static String catalogFetch629048474() {
		return StringCatalog.fetch(629048474).intern();
	}

	public static String catalogDecode1220057247() {
		return StringCatalog.decode(1220057247).intern();
	}

	public static String hintFetchMinus896871553() {
		return HintStrings.fetch(-896871553).intern();
	}

	public static String catalogLookupMinus1302213139() {
		return StringCatalog.lookup(-1302213139).intern();
	}

	public static String storeDecodeMinus295813347() {
		return StringStore.decode(-295813347).intern();
	}

	public static String catalogResolve719389705() {
		return StringCatalog.resolve(719389705).intern();
	}

	public static String catalogDecodeMinus1192911440() {
		return StringCatalog.decode(-1192911440).intern();
	}

	public static String errorLookup2093409776() {
		return ErrorStrings.lookup(2093409776).intern();
	}

	public static String errorTextMinus1916124746() {
		return LabelText.getErrorText(-1916124746).intern();
	}

	public static String storeLookupMinus805161618() {
		return StringStore.lookup(-805161618).intern();
	}

	public static String statusTextMinus1293712770() {
		return LabelText.getStatusText(-1293712770).intern();
	}

	public static String errorTextMinus1948448988() {
		return LabelText.getErrorText(-1948448988).intern();
	}

	public static String errorTextMinus332155067() {
		return LabelText.getErrorText(-332155067).intern();
	}

	public static String errorFetchMinus1478045035() {
		return ErrorStrings.fetch(-1478045035).intern();
	}

	public static String sourceLookup916167528() {
		return TextSource.lookup(916167528).intern();
	}

	public static String errorText1091791513() {
		return LabelText.getErrorText(1091791513).intern();
	}

	public static String labelTextMinus974930056() {
		return LabelText.getText(-974930056).intern();
	}

	public static String hintResolve1067353374() {
		return HintStrings.resolve(1067353374).intern();
	}

	public static String storeResolve1784205200() {
		return StringStore.resolve(1784205200).intern();
	}

	public static String storeGet91044224() {
		return StringStore.get(91044224).intern();
	}

	public static String catalogFetchMinus419717404() {
		return StringCatalog.fetch(-419717404).intern();
	}

	public static String poolLookup1282981944() {
		return TextPool.lookup(1282981944).intern();
	}

	public static String bundleLookupMinus2097012464() {
		return TextBundle.lookup(-2097012464).intern();
	}

	public static String summary499447893() {
		return MessageText.getSummary(499447893).intern();
	}

	public static String errorDecodeMinus1367809051() {
		return ErrorStrings.decode(-1367809051).intern();
	}

	public static String sourceResolveMinus1752126985() {
		return TextSource.resolve(-1752126985).intern();
	}

	public static String storeGetMinus2060851287() {
		return StringStore.get(-2060851287).intern();
	}

	public static String statusTextMinus611802741() {
		return LabelText.getStatusText(-611802741).intern();
	}

	/**
	 * Same HintStrings.decode call as hintDecode191155166. The key 191155166 also goes to
	 * HintStrings.resolve, PromptText.get, StringCatalog.lookup and getInfoText.
	 */
	public static String hintDecode191155166Copy() {
		return HintStrings.decode(191155166).intern();
	}

	public static String errorFetchMinus535258559() {
		return ErrorStrings.fetch(-535258559).intern();
	}

	public static String hintFetchMinus555359476() {
		return HintStrings.fetch(-555359476).intern();
	}

	public static String errorLookupMinus1050840462() {
		return ErrorStrings.lookup(-1050840462).intern();
	}

	public static String hintDecode487612615() {
		return HintStrings.decode(487612615).intern();
	}

	public static String storeFetch487821952() {
		return StringStore.fetch(487821952).intern();
	}

	public static String errorTextMinus1078925870() {
		return LabelText.getErrorText(-1078925870).intern();
	}

	public static String bundleGet1995146765() {
		return TextBundle.get(1995146765).intern();
	}

	public static String catalogLookup396433514() {
		return StringCatalog.lookup(396433514).intern();
	}

	public static String catalogDecode1351579218() {
		return StringCatalog.decode(1351579218).intern();
	}

	public static String storeGet1420238999() {
		return StringStore.get(1420238999).intern();
	}

	public static String hintResolve191155166() {
		return HintStrings.resolve(191155166).intern();
	}

	public static String errorTextMinus646864537() {
		return LabelText.getErrorText(-646864537).intern();
	}

	public static String catalogFetch1699972413() {
		return StringCatalog.fetch(1699972413).intern();
	}

	public static String sourceLookupMinus466842015() {
		return TextSource.lookup(-466842015).intern();
	}

	public static String poolGet977386099() {
		return TextPool.get(977386099).intern();
	}

	public static String hintResolve8562982() {
		return HintStrings.resolve(8562982).intern();
	}

	public static String errorResolveMinus151892674() {
		return ErrorStrings.resolve(-151892674).intern();
	}

	public static String storeLookupMinus2075061583() {
		return StringStore.lookup(-2075061583).intern();
	}

	public static String storeGet1253059932() {
		return StringStore.get(1253059932).intern();
	}

	public static String catalogGetMinus1520407836() {
		return StringCatalog.get(-1520407836).intern();
	}

	public static String bundleLookupMinus1876306917() {
		return TextBundle.lookup(-1876306917).intern();
	}

	public static String errorText1699712761() {
		return LabelText.getErrorText(1699712761).intern();
	}

	public static String poolLookup392704150() {
		return TextPool.lookup(392704150).intern();
	}

	public static String hintGet1282981944() {
		return HintStrings.get(1282981944).intern();
	}

	public static String sourceFetch55656515() {
		return TextSource.fetch(55656515).intern();
	}

	public static String errorLookup677338069() {
		return ErrorStrings.lookup(677338069).intern();
	}

	public static String errorLookupMinus767566721() {
		return ErrorStrings.lookup(-767566721).intern();
	}

	/**
	 * Third accessor making the ErrorStrings.lookup call in errorLookup499447893.
	 */
	public static String errorLookup499447893Copy2() {
		return ErrorStrings.lookup(499447893).intern();
	}

	public static String labelText263184050() {
		return LabelText.getText(263184050).intern();
	}

	public static String poolLookup801935574() {
		return TextPool.lookup(801935574).intern();
	}

	public static String sourceResolve1791547723() {
		return TextSource.resolve(1791547723).intern();
	}

	public static String labelTextMinus1666788480() {
		return LabelText.getText(-1666788480).intern();
	}

	public static String errorDecodeMinus257732370() {
		return ErrorStrings.decode(-257732370).intern();
	}

	public static String summaryMinus473570172() {
		return MessageText.getSummary(-473570172).intern();
	}

	public static String poolResolve1110432514() {
		return TextPool.resolve(1110432514).intern();
	}

	public static String catalogFetchMinus1433991260() {
		return StringCatalog.fetch(-1433991260).intern();
	}

	public static String labelString1399966828() {
		return LabelText.getString(1399966828).intern();
	}

	public static String sourceResolve2041081751() {
		return TextSource.resolve(2041081751).intern();
	}

	/**
	 * catalogGetMinus127093868Copy, just below, repeats this StringCatalog.get call.
	 */
	public static String catalogGetMinus127093868() {
		return StringCatalog.get(-127093868).intern();
	}

	public static String storeDecodeMinus496405236() {
		return StringStore.decode(-496405236).intern();
	}

	public static String message622787140() {
		return MessageText.getMessage(622787140).intern();
	}

	/**
	 * Same StringCatalog.get call as catalogGetMinus127093868, two methods up.
	 */
	public static String catalogGetMinus127093868Copy() {
		return StringCatalog.get(-127093868).intern();
	}

	public static String hintFetchMinus969495591() {
		return HintStrings.fetch(-969495591).intern();
	}

	public static String summary1618430144() {
		return MessageText.getSummary(1618430144).intern();
	}

	public static String poolGetMinus91446860() {
		return TextPool.get(-91446860).intern();
	}

	public static String hintResolveMinus407085968() {
		return HintStrings.resolve(-407085968).intern();
	}

	/**
	 * Same TextSource.lookup call and key as sourceLookup605411261.
	 */
	public static String sourceLookup605411261Copy() {
		return TextSource.lookup(605411261).intern();
	}

	public static String poolDecode1173741434() {
		return TextPool.decode(1173741434).intern();
	}

	public static String bundleGet1439615575() {
		return TextBundle.get(1439615575).intern();
	}

	public static String catalogGetMinus1642761721() {
		return StringCatalog.get(-1642761721).intern();
	}

	/**
	 * Same StringCatalog.get call as catalogGetMinus896800999.
	 */
	public static String catalogGetMinus896800999Copy() {
		return StringCatalog.get(-896800999).intern();
	}

	public static String message992196641() {
		return MessageText.getMessage(992196641).intern();
	}

	public static String sourceDecodeMinus1600831436() {
		return TextSource.decode(-1600831436).intern();
	}

	public static String hintResolve1937312953() {
		return HintStrings.resolve(1937312953).intern();
	}

	public static String sourceGet1282981944() {
		return TextSource.get(1282981944).intern();
	}

	public static String promptGetMinus1593749100() {
		return PromptText.get(-1593749100).intern();
	}

	public static String poolGetMinus1550599681() {
		return TextPool.get(-1550599681).intern();
	}

	public static String errorGet1261834229() {
		return ErrorStrings.get(1261834229).intern();
	}

	public static String labelText2090036410() {
		return LabelText.getText(2090036410).intern();
	}

	public static String bundleLookupMinus1856761891() {
		return TextBundle.lookup(-1856761891).intern();
	}

	public static String sourceFetchMinus2020526123() {
		return TextSource.fetch(-2020526123).intern();
	}

	public static String catalogGet1615980203() {
		return StringCatalog.get(1615980203).intern();
	}

	public static String summaryMinus1805371077() {
		return MessageText.getSummary(-1805371077).intern();
	}

	public static String errorLookup969781443() {
		return ErrorStrings.lookup(969781443).intern();
	}

	public static String sourceGetMinus1967684385() {
		return TextSource.get(-1967684385).intern();
	}

	public static String errorText1667884264() {
		return LabelText.getErrorText(1667884264).intern();
	}

	public static String errorLookup1242324107() {
		return ErrorStrings.lookup(1242324107).intern();
	}

	public static String statusText873907139() {
		return LabelText.getStatusText(873907139).intern();
	}

	public static String poolLookup1363741269() {
		return TextPool.lookup(1363741269).intern();
	}

	public static String catalogResolveMinus116806488() {
		return StringCatalog.resolve(-116806488).intern();
	}

	public static String catalogGet368402316() {
		return StringCatalog.get(368402316).intern();
	}

	public static String sourceFetchMinus117330962() {
		return TextSource.fetch(-117330962).intern();
	}

	public static String statusText1599306209() {
		return LabelText.getStatusText(1599306209).intern();
	}

	public static String errorFetchMinus930353393() {
		return ErrorStrings.fetch(-930353393).intern();
	}

	public static String storeGetMinus1639754832() {
		return StringStore.get(-1639754832).intern();
	}

	/**
	 * Same HintStrings.decode call as hintDecode1299049666.
	 */
	public static String hintDecode1299049666Copy() {
		return HintStrings.decode(1299049666).intern();
	}

	public static String poolResolve1397615370() {
		return TextPool.resolve(1397615370).intern();
	}

	public static String labelStringMinus1642761721() {
		return LabelText.getString(-1642761721).intern();
	}

	public static String hintGet672296053() {
		return HintStrings.get(672296053).intern();
	}

	public static String sourceDecode1035124892() {
		return TextSource.decode(1035124892).intern();
	}

	public static String poolResolveMinus1975347220() {
		return TextPool.resolve(-1975347220).intern();
	}

	public static String bundleGet211115408() {
		return TextBundle.get(211115408).intern();
	}

	public static String catalogGet1701013623() {
		return StringCatalog.get(1701013623).intern();
	}

	public static String catalogLookup1461826050() {
		return StringCatalog.lookup(1461826050).intern();
	}

	public static String sourceGet1672886859() {
		return TextSource.get(1672886859).intern();
	}

	public static String bundleLookup157537522() {
		return TextBundle.lookup(157537522).intern();
	}

	public static String sourceResolveMinus1388040746() {
		return TextSource.resolve(-1388040746).intern();
	}

	public static String statusText1472560668() {
		return LabelText.getStatusText(1472560668).intern();
	}

	public static String hintLookup873907139() {
		return HintStrings.lookup(873907139).intern();
	}

	public static String errorGetMinus869223028() {
		return ErrorStrings.get(-869223028).intern();
	}

	public static String sourceResolve250357253() {
		return TextSource.resolve(250357253).intern();
	}

	public static String poolLookup1402824684() {
		return TextPool.lookup(1402824684).intern();
	}

	public static String summaryMinus1701865239() {
		return MessageText.getSummary(-1701865239).intern();
	}

	public static String poolLookupMinus1120789579() {
		return TextPool.lookup(-1120789579).intern();
	}

	public static String sourceDecode759481400() {
		return TextSource.decode(759481400).intern();
	}

	public static String promptGet282791366() {
		return PromptText.get(282791366).intern();
	}

	public static String errorGet1888700644() {
		return ErrorStrings.get(1888700644).intern();
	}

	public static String catalogFetchMinus1662154101() {
		return StringCatalog.fetch(-1662154101).intern();
	}

	public static String errorDecodeMinus660965711() {
		return ErrorStrings.decode(-660965711).intern();
	}

	public static String errorResolve790711542() {
		return ErrorStrings.resolve(790711542).intern();
	}

	public static String hintDecode1940218876() {
		return HintStrings.decode(1940218876).intern();
	}

	public static String poolDecodeMinus935511047() {
		return TextPool.decode(-935511047).intern();
	}

	public static String bundleLookupMinus817223031() {
		return TextBundle.lookup(-817223031).intern();
	}

	public static String hintResolveMinus12487857() {
		return HintStrings.resolve(-12487857).intern();
	}

	public static String catalogResolveMinus168616918() {
		return StringCatalog.resolve(-168616918).intern();
	}

	public static String errorResolve2097847404() {
		return ErrorStrings.resolve(2097847404).intern();
	}

	public static String hintLookupMinus355010075() {
		return HintStrings.lookup(-355010075).intern();
	}

	public static String sourceFetchMinus662284075() {
		return TextSource.fetch(-662284075).intern();
	}

	public static String summaryMinus600120469() {
		return MessageText.getSummary(-600120469).intern();
	}

	public static String poolDecode631364232() {
		return TextPool.decode(631364232).intern();
	}

	public static String poolDecodeMinus1497542427() {
		return TextPool.decode(-1497542427).intern();
	}

	public static String errorFetch150822857() {
		return ErrorStrings.fetch(150822857).intern();
	}

	public static String hintDecode1330558080() {
		return HintStrings.decode(1330558080).intern();
	}

	public static String storeGetMinus501722065() {
		return StringStore.get(-501722065).intern();
	}

	public static String catalogResolveMinus2033342105() {
		return StringCatalog.resolve(-2033342105).intern();
	}

	public static String promptGet103344933() {
		return PromptText.get(103344933).intern();
	}

	public static String hintDecode629048474() {
		return HintStrings.decode(629048474).intern();
	}

	public static String sourceResolve1803833759() {
		return TextSource.resolve(1803833759).intern();
	}

	public static String infoText815242160() {
		return LabelText.getInfoText(815242160).intern();
	}

	public static String poolGetMinus885373822() {
		return TextPool.get(-885373822).intern();
	}

	public static String sourceResolve1304515219() {
		return TextSource.resolve(1304515219).intern();
	}

	public static String bundleLookupMinus1774512459() {
		return TextBundle.lookup(-1774512459).intern();
	}

	/**
	 * Same HintStrings.resolve call and key as hintResolve605411261.
	 */
	public static String hintResolve605411261Copy() {
		return HintStrings.resolve(605411261).intern();
	}

	public static String hintDecodeMinus2075061583() {
		return HintStrings.decode(-2075061583).intern();
	}

	public static String bundleGet1697420217() {
		return TextBundle.get(1697420217).intern();
	}

	public static String hintLookup1011367613() {
		return HintStrings.lookup(1011367613).intern();
	}

	public static String storeLookup1703365653() {
		return StringStore.lookup(1703365653).intern();
	}

	public static String storeGet279969318() {
		return StringStore.get(279969318).intern();
	}

	public static String labelStringMinus1169712358() {
		return LabelText.getString(-1169712358).intern();
	}

	public static String catalogLookup1801065467() {
		return StringCatalog.lookup(1801065467).intern();
	}

	public static String storeLookupMinus802242255() {
		return StringStore.lookup(-802242255).intern();
	}

	/**
	 * Fourth accessor making the StringCatalog.get call in catalogGet499447893.
	 */
	public static String catalogGet499447893Copy3() {
		return StringCatalog.get(499447893).intern();
	}

	public static String hintResolveMinus1481749892() {
		return HintStrings.resolve(-1481749892).intern();
	}

	public static String storeDecode1158324586() {
		return StringStore.decode(1158324586).intern();
	}

	public static String errorResolve1198368407() {
		return ErrorStrings.resolve(1198368407).intern();
	}

	public static String storeGet386233330() {
		return StringStore.get(386233330).intern();
	}

	public static String catalogLookup838275378() {
		return StringCatalog.lookup(838275378).intern();
	}

	public static String errorGet708754456() {
		return ErrorStrings.get(708754456).intern();
	}

	public static String hintLookup1791415833() {
		return HintStrings.lookup(1791415833).intern();
	}

	public static String hintResolve2145677449() {
		return HintStrings.resolve(2145677449).intern();
	}

	public static String sourceGet1278317193() {
		return TextSource.get(1278317193).intern();
	}

	public static String poolGetMinus535832069() {
		return TextPool.get(-535832069).intern();
	}

	public static String errorDecode1497445674() {
		return ErrorStrings.decode(1497445674).intern();
	}

	public static String sourceGetMinus1789430230() {
		return TextSource.get(-1789430230).intern();
	}

	/**
	 * Same HintStrings.fetch call as hintFetch762047759. The key 762047759 also goes to
	 * HintStrings.get, ErrorStrings.fetch, StringStore.get and fetch, TextSource.lookup and
	 * TextBundle.get.
	 */
	public static String hintFetch762047759Copy() {
		return HintStrings.fetch(762047759).intern();
	}

	public static String catalogDecodeMinus1597010848() {
		return StringCatalog.decode(-1597010848).intern();
	}

	public static String catalogDecode18669543() {
		return StringCatalog.decode(18669543).intern();
	}

	public static String message759481400() {
		return MessageText.getMessage(759481400).intern();
	}

	public static String storeFetchMinus1765309947() {
		return StringStore.fetch(-1765309947).intern();
	}

	public static String bundleGetMinus1228972574() {
		return TextBundle.get(-1228972574).intern();
	}

	public static String storeFetch637777694() {
		return StringStore.fetch(637777694).intern();
	}

	public static String hintDecodeMinus1907827396() {
		return HintStrings.decode(-1907827396).intern();
	}

	public static String storeFetch1473016525() {
		return StringStore.fetch(1473016525).intern();
	}

	public static String storeGet1569320321() {
		return StringStore.get(1569320321).intern();
	}

	public static String infoText1796823498() {
		return LabelText.getInfoText(1796823498).intern();
	}

	/**
	 * Same getString call as labelString499447893. labelString499447893Copy2 makes it again.
	 */
	public static String labelString499447893Copy() {
		return LabelText.getString(499447893).intern();
	}

	public static String hintLookup1789079810() {
		return HintStrings.lookup(1789079810).intern();
	}

	public static String messageMinus806488694() {
		return MessageText.getMessage(-806488694).intern();
	}

	public static String statusText1035124892() {
		return LabelText.getStatusText(1035124892).intern();
	}

	public static String hintDecodeMinus2136464234() {
		return HintStrings.decode(-2136464234).intern();
	}

	public static String sourceGetMinus1622249304() {
		return TextSource.get(-1622249304).intern();
	}

	public static String catalogDecodeMinus1221948099() {
		return StringCatalog.decode(-1221948099).intern();
	}

	public static String catalogResolveMinus949293705() {
		return StringCatalog.resolve(-949293705).intern();
	}

	public static String labelTextMinus1645118635() {
		return LabelText.getText(-1645118635).intern();
	}

	public static String catalogResolveMinus194996777() {
		return StringCatalog.resolve(-194996777).intern();
	}

	public static String catalogGet1956229070() {
		return StringCatalog.get(1956229070).intern();
	}

	public static String statusTextMinus776030695() {
		return LabelText.getStatusText(-776030695).intern();
	}

	public static String bundleLookup875540302() {
		return TextBundle.lookup(875540302).intern();
	}

	public static String sourceGetMinus249509256() {
		return TextSource.get(-249509256).intern();
	}

	public static String bundleGet719389705() {
		return TextBundle.get(719389705).intern();
	}

	public static String poolResolveMinus631342479() {
		return TextPool.resolve(-631342479).intern();
	}

	public static String poolLookup1937312953() {
		return TextPool.lookup(1937312953).intern();
	}

	public static String storeLookup2117455205() {
		return StringStore.lookup(2117455205).intern();
	}

	public static String sourceGet733087362() {
		return TextSource.get(733087362).intern();
	}

	public static String storeLookup1585142138() {
		return StringStore.lookup(1585142138).intern();
	}

	public static String errorResolve1665052344() {
		return ErrorStrings.resolve(1665052344).intern();
	}

	public static String storeDecodeMinus1623728802() {
		return StringStore.decode(-1623728802).intern();
	}

	public static String hintGetMinus1763249854() {
		return HintStrings.get(-1763249854).intern();
	}

	public static String hintFetchMinus234363857() {
		return HintStrings.fetch(-234363857).intern();
	}

	public static String catalogDecodeMinus1788847856() {
		return StringCatalog.decode(-1788847856).intern();
	}

	public static String errorGet1018667123() {
		return ErrorStrings.get(1018667123).intern();
	}

	public static String hintGetMinus725044950() {
		return HintStrings.get(-725044950).intern();
	}

	public static String statusTextMinus630948717() {
		return LabelText.getStatusText(-630948717).intern();
	}

	public static String hintGet1496260511() {
		return HintStrings.get(1496260511).intern();
	}

	public static String promptGet1788947956() {
		return PromptText.get(1788947956).intern();
	}

	public static String sourceGet2132529053() {
		return TextSource.get(2132529053).intern();
	}

	public static String bundleGet783316396() {
		return TextBundle.get(783316396).intern();
	}

	public static String labelString1117206446() {
		return LabelText.getString(1117206446).intern();
	}

	public static String catalogFetch1561881815() {
		return StringCatalog.fetch(1561881815).intern();
	}

	/**
	 * Same getText call and key as labelTextMinus1763249854.
	 */
	public static String labelTextMinus1763249854Copy() {
		return LabelText.getText(-1763249854).intern();
	}

	public static String poolLookupMinus392600919() {
		return TextPool.lookup(-392600919).intern();
	}

	public static String summary1796528329() {
		return MessageText.getSummary(1796528329).intern();
	}

	public static String storeLookup682293258() {
		return StringStore.lookup(682293258).intern();
	}

	public static String sourceGet1246204905() {
		return TextSource.get(1246204905).intern();
	}

	public static String messageMinus2060851287() {
		return MessageText.getMessage(-2060851287).intern();
	}

	public static String storeLookup386233330() {
		return StringStore.lookup(386233330).intern();
	}

	public static String hintGet839394984() {
		return HintStrings.get(839394984).intern();
	}

	public static String errorLookup916167528() {
		return ErrorStrings.lookup(916167528).intern();
	}

	public static String sourceFetchMinus1763249854() {
		return TextSource.fetch(-1763249854).intern();
	}

	public static String summaryMinus501722065() {
		return MessageText.getSummary(-501722065).intern();
	}

	public static String hintGetMinus86346230() {
		return HintStrings.get(-86346230).intern();
	}

	public static String poolResolve1672886859() {
		return TextPool.resolve(1672886859).intern();
	}

	public static String hintLookupMinus1039782108() {
		return HintStrings.lookup(-1039782108).intern();
	}

	public static String bundleGetMinus1439719705() {
		return TextBundle.get(-1439719705).intern();
	}

	/**
	 * Same ErrorStrings.get call as errorGet499447893.
	 */
	public static String errorGet499447893Copy() {
		return ErrorStrings.get(499447893).intern();
	}

	public static String promptGetMinus79430284() {
		return PromptText.get(-79430284).intern();
	}

	public static String bundleGet1756170520() {
		return TextBundle.get(1756170520).intern();
	}

	public static String hintDecodeMinus453314802() {
		return HintStrings.decode(-453314802).intern();
	}

	public static String bundleGetMinus828309811() {
		return TextBundle.get(-828309811).intern();
	}

	public static String errorFetch1514196183() {
		return ErrorStrings.fetch(1514196183).intern();
	}

	public static String poolGet1879281102() {
		return TextPool.get(1879281102).intern();
	}

	public static String errorResolveMinus181910147() {
		return ErrorStrings.resolve(-181910147).intern();
	}

	public static String catalogFetch1784205200() {
		return StringCatalog.fetch(1784205200).intern();
	}

	public static String errorResolve1701013623() {
		return ErrorStrings.resolve(1701013623).intern();
	}

	public static String labelTextMinus267174819() {
		return LabelText.getText(-267174819).intern();
	}

	public static String catalogLookup916167528() {
		return StringCatalog.lookup(916167528).intern();
	}

	public static String errorLookupMinus2060851287() {
		return ErrorStrings.lookup(-2060851287).intern();
	}

	public static String messageMinus2086623193() {
		return MessageText.getMessage(-2086623193).intern();
	}

	public static String catalogGetMinus702557588() {
		return StringCatalog.get(-702557588).intern();
	}

	/**
	 * Same ErrorStrings.resolve call and key as errorResolveMinus1166353726.
	 */
	public static String errorResolveMinus1166353726Copy() {
		return ErrorStrings.resolve(-1166353726).intern();
	}

	public static String sourceFetchMinus1043567034() {
		return TextSource.fetch(-1043567034).intern();
	}

	public static String catalogFetch1156478881() {
		return StringCatalog.fetch(1156478881).intern();
	}

	public static String errorDecode972475801() {
		return ErrorStrings.decode(972475801).intern();
	}

	public static String sourceGetMinus1990153466() {
		return TextSource.get(-1990153466).intern();
	}

	public static String bundleLookupMinus1078925870() {
		return TextBundle.lookup(-1078925870).intern();
	}

	/**
	 * Third accessor making the getString call in labelString499447893.
	 */
	public static String labelString499447893Copy2() {
		return LabelText.getString(499447893).intern();
	}

	public static String catalogLookup1010586872() {
		return StringCatalog.lookup(1010586872).intern();
	}

	public static String poolDecode8562982() {
		return TextPool.decode(8562982).intern();
	}

	/**
	 * hintLookup2132529053Copy repeats this HintStrings.lookup call. The same key also goes to
	 * ErrorStrings.lookup and fetch, TextSource.resolve and get, getInfoText and
	 * HintStrings.fetch.
	 */
	public static String hintLookup2132529053() {
		return HintStrings.lookup(2132529053).intern();
	}

	public static String sourceLookupMinus1481749892() {
		return TextSource.lookup(-1481749892).intern();
	}

	public static String hintLookupMinus1375658434() {
		return HintStrings.lookup(-1375658434).intern();
	}

	public static String storeFetchMinus1515682010() {
		return StringStore.fetch(-1515682010).intern();
	}

	public static String errorFetch1523886972() {
		return ErrorStrings.fetch(1523886972).intern();
	}

	public static String infoTextMinus2073620907() {
		return LabelText.getInfoText(-2073620907).intern();
	}

	public static String storeFetch58115612() {
		return StringStore.fetch(58115612).intern();
	}

	public static String poolLookup1408403871() {
		return TextPool.lookup(1408403871).intern();
	}

	public static String hintGet1609315334() {
		return HintStrings.get(1609315334).intern();
	}

	public static String catalogResolveMinus1763249854() {
		return StringCatalog.resolve(-1763249854).intern();
	}

	public static String poolGet1741151053() {
		return TextPool.get(1741151053).intern();
	}

	public static String sourceDecodeMinus1006472460() {
		return TextSource.decode(-1006472460).intern();
	}

	public static String catalogFetch58115612() {
		return StringCatalog.fetch(58115612).intern();
	}

	public static String poolResolve940347434() {
		return TextPool.resolve(940347434).intern();
	}

	public static String sourceDecode916167528() {
		return TextSource.decode(916167528).intern();
	}

	public static String sourceResolveMinus332155067() {
		return TextSource.resolve(-332155067).intern();
	}

	public static String storeDecode499447893() {
		return StringStore.decode(499447893).intern();
	}

	public static String hintLookupMinus1763249854() {
		return HintStrings.lookup(-1763249854).intern();
	}

	public static String infoTextMinus194774814() {
		return LabelText.getInfoText(-194774814).intern();
	}

	public static String storeDecodeMinus1302213139() {
		return StringStore.decode(-1302213139).intern();
	}

	public static String storeGet1699972413() {
		return StringStore.get(1699972413).intern();
	}

	public static String sourceFetchMinus501722065() {
		return TextSource.fetch(-501722065).intern();
	}

	public static String hintResolve1503694809() {
		return HintStrings.resolve(1503694809).intern();
	}

	public static String sourceLookupMinus2075061583() {
		return TextSource.lookup(-2075061583).intern();
	}

	public static String labelString1672886859() {
		return LabelText.getString(1672886859).intern();
	}

	public static String storeLookupMinus1622249304() {
		return StringStore.lookup(-1622249304).intern();
	}

	public static String hintDecode2067808918() {
		return HintStrings.decode(2067808918).intern();
	}

	public static String catalogLookup1180790790() {
		return StringCatalog.lookup(1180790790).intern();
	}

	public static String storeGetMinus1334727632() {
		return StringStore.get(-1334727632).intern();
	}

	public static String hintResolve683188037() {
		return HintStrings.resolve(683188037).intern();
	}

	public static String message916167528() {
		return MessageText.getMessage(916167528).intern();
	}

	public static String sourceFetchMinus1583350316() {
		return TextSource.fetch(-1583350316).intern();
	}

	public static String errorResolve880771192() {
		return ErrorStrings.resolve(880771192).intern();
	}

	public static String infoText991453430() {
		return LabelText.getInfoText(991453430).intern();
	}

	public static String catalogLookup1216764414() {
		return StringCatalog.lookup(1216764414).intern();
	}

	public static String hintDecode1132385715() {
		return HintStrings.decode(1132385715).intern();
	}

	public static String hintResolveMinus619967674() {
		return HintStrings.resolve(-619967674).intern();
	}

	public static String storeResolve1137779901() {
		return StringStore.resolve(1137779901).intern();
	}

	public static String promptGet481525728() {
		return PromptText.get(481525728).intern();
	}

	public static String sourceFetchMinus1275411006() {
		return TextSource.fetch(-1275411006).intern();
	}

	public static String labelStringMinus430671649() {
		return LabelText.getString(-430671649).intern();
	}

	public static String hintFetchMinus1385228407() {
		return HintStrings.fetch(-1385228407).intern();
	}

	public static String summary193071503() {
		return MessageText.getSummary(193071503).intern();
	}

	public static String poolLookup1920928510() {
		return TextPool.lookup(1920928510).intern();
	}

	public static String poolResolveMinus1221292393() {
		return TextPool.resolve(-1221292393).intern();
	}

	public static String storeGetMinus1504788050() {
		return StringStore.get(-1504788050).intern();
	}

	public static String catalogGetMinus725044950() {
		return StringCatalog.get(-725044950).intern();
	}

	public static String errorDecodeMinus453796066() {
		return ErrorStrings.decode(-453796066).intern();
	}

	public static String hintGet762047759() {
		return HintStrings.get(762047759).intern();
	}

	public static String infoText1665052344() {
		return LabelText.getInfoText(1665052344).intern();
	}

	public static String hintFetch683188037() {
		return HintStrings.fetch(683188037).intern();
	}

	public static String catalogLookup1672886859() {
		return StringCatalog.lookup(1672886859).intern();
	}

	public static String statusTextMinus434949605() {
		return LabelText.getStatusText(-434949605).intern();
	}

	public static String errorGet1646384457() {
		return ErrorStrings.get(1646384457).intern();
	}

	public static String hintFetchMinus504059144() {
		return HintStrings.fetch(-504059144).intern();
	}

	/**
	 * Same HintStrings.lookup call as hintLookupMinus2086623193.
	 */
	public static String hintLookupMinus2086623193Copy() {
		return HintStrings.lookup(-2086623193).intern();
	}

	public static String storeGet998023809() {
		return StringStore.get(998023809).intern();
	}

	public static String labelTextMinus1488175006() {
		return LabelText.getText(-1488175006).intern();
	}

	public static String sourceGet1933373979() {
		return TextSource.get(1933373979).intern();
	}

	public static String sourceFetchMinus1550938184() {
		return TextSource.fetch(-1550938184).intern();
	}

	public static String bundleGetMinus1875086331() {
		return TextBundle.get(-1875086331).intern();
	}

	public static String poolGet175602027() {
		return TextPool.get(175602027).intern();
	}

	public static String storeResolveMinus2083724622() {
		return StringStore.resolve(-2083724622).intern();
	}

	public static String poolResolve1215470797() {
		return TextPool.resolve(1215470797).intern();
	}

	public static String storeFetchMinus1497542427() {
		return StringStore.fetch(-1497542427).intern();
	}

	public static String storeResolveMinus1367809051() {
		return StringStore.resolve(-1367809051).intern();
	}

	public static String poolLookupMinus2113985720() {
		return TextPool.lookup(-2113985720).intern();
	}

	public static String errorResolve815392590() {
		return ErrorStrings.resolve(815392590).intern();
	}

	public static String errorTextMinus679379461() {
		return LabelText.getErrorText(-679379461).intern();
	}

	/**
	 * storeLookupMinus785153794Copy repeats this StringStore.lookup call. The key also goes to
	 * ErrorStrings.decode and ErrorStrings.lookup.
	 */
	public static String storeLookupMinus785153794() {
		return StringStore.lookup(-785153794).intern();
	}

	public static String storeResolve1052422191() {
		return StringStore.resolve(1052422191).intern();
	}

	public static String storeFetch1822464881() {
		return StringStore.fetch(1822464881).intern();
	}

	public static String sourceResolve1034469532() {
		return TextSource.resolve(1034469532).intern();
	}

	public static String storeGetMinus1642761721() {
		return StringStore.get(-1642761721).intern();
	}

	public static String catalogGetMinus946980012() {
		return StringCatalog.get(-946980012).intern();
	}

	public static String storeGet1701013623() {
		return StringStore.get(1701013623).intern();
	}

	/**
	 * Same TextSource.decode call as sourceDecodeMinus1233872624.
	 */
	public static String sourceDecodeMinus1233872624Copy() {
		return TextSource.decode(-1233872624).intern();
	}

	public static String poolResolve1852880868() {
		return TextPool.resolve(1852880868).intern();
	}

	public static String infoText2147031907() {
		return LabelText.getInfoText(2147031907).intern();
	}

	public static String labelStringMinus1765309947() {
		return LabelText.getString(-1765309947).intern();
	}

	public static String catalogGetMinus1107865348() {
		return StringCatalog.get(-1107865348).intern();
	}

	public static String infoText2132529053() {
		return LabelText.getInfoText(2132529053).intern();
	}

	public static String catalogResolve1801065467() {
		return StringCatalog.resolve(1801065467).intern();
	}

	public static String infoText983858282() {
		return LabelText.getInfoText(983858282).intern();
	}

	public static String sourceResolve355706274() {
		return TextSource.resolve(355706274).intern();
	}

	public static String catalogDecode274747624() {
		return StringCatalog.decode(274747624).intern();
	}

	public static String poolDecode976449661() {
		return TextPool.decode(976449661).intern();
	}

	/**
	 * Same TextSource.decode call and key as sourceDecode717749404.
	 */
	public static String sourceDecode717749404Copy() {
		return TextSource.decode(717749404).intern();
	}

	/**
	 * Same HintStrings.lookup call as hintLookup2132529053.
	 */
	public static String hintLookup2132529053Copy() {
		return HintStrings.lookup(2132529053).intern();
	}

	public static String poolDecode1331151149() {
		return TextPool.decode(1331151149).intern();
	}

	public static String errorTextMinus1883920167() {
		return LabelText.getErrorText(-1883920167).intern();
	}

	public static String sourceDecode1482448605() {
		return TextSource.decode(1482448605).intern();
	}

	public static String errorDecode1960160177() {
		return ErrorStrings.decode(1960160177).intern();
	}

	public static String sourceLookup608570128() {
		return TextSource.lookup(608570128).intern();
	}

	public static String catalogGet991453430() {
		return StringCatalog.get(991453430).intern();
	}

	public static String storeResolve860857858() {
		return StringStore.resolve(860857858).intern();
	}

	public static String message1610900643() {
		return MessageText.getMessage(1610900643).intern();
	}

	/**
	 * Same getStatusText call as statusText1801065467. The key 1801065467 also goes to
	 * getErrorText, getMessage, StringCatalog.resolve and lookup, TextSource.get and fetch,
	 * ErrorStrings.get and TextBundle.get.
	 */
	public static String statusText1801065467Copy() {
		return LabelText.getStatusText(1801065467).intern();
	}

	public static String errorText35320512() {
		return LabelText.getErrorText(35320512).intern();
	}

	public static String sourceLookupMinus1364859389() {
		return TextSource.lookup(-1364859389).intern();
	}

	public static String promptGet815242160() {
		return PromptText.get(815242160).intern();
	}

	public static String catalogGet1282981944() {
		return StringCatalog.get(1282981944).intern();
	}

	public static String catalogFetch2084449949() {
		return StringCatalog.fetch(2084449949).intern();
	}

	public static String storeResolveMinus1169712358() {
		return StringStore.resolve(-1169712358).intern();
	}

	public static String errorGet1481721735() {
		return ErrorStrings.get(1481721735).intern();
	}

	public static String poolResolveMinus1170507412() {
		return TextPool.resolve(-1170507412).intern();
	}

	public static String errorFetchMinus1064512802() {
		return ErrorStrings.fetch(-1064512802).intern();
	}

	public static String catalogLookupMinus2060851287Copy() {
		return StringCatalog.lookup(-2060851287).intern();
	}

	public static String summary401462228() {
		return MessageText.getSummary(401462228).intern();
	}

	public static String storeGet518118899() {
		return StringStore.get(518118899).intern();
	}

	public static String hintResolve1821845355() {
		return HintStrings.resolve(1821845355).intern();
	}

	public static String sourceLookup1025701051() {
		return TextSource.lookup(1025701051).intern();
	}

	public static String bundleLookupMinus1975347220() {
		return TextBundle.lookup(-1975347220).intern();
	}

	public static String summary1044766504() {
		return MessageText.getSummary(1044766504).intern();
	}

	public static String errorFetch605411261() {
		return ErrorStrings.fetch(605411261).intern();
	}

	public static String bundleGetMinus1007357088() {
		return TextBundle.get(-1007357088).intern();
	}

	public static String bundleLookupMinus306465554() {
		return TextBundle.lookup(-306465554).intern();
	}

	public static String catalogDecode1624302214() {
		return StringCatalog.decode(1624302214).intern();
	}

	public static String hintDecode1968302531() {
		return HintStrings.decode(1968302531).intern();
	}

	public static String catalogDecode15513128() {
		return StringCatalog.decode(15513128).intern();
	}

	public static String poolDecodeMinus240121966() {
		return TextPool.decode(-240121966).intern();
	}

	public static String catalogDecodeMinus2114241921() {
		return StringCatalog.decode(-2114241921).intern();
	}

	public static String sourceLookup1986173982() {
		return TextSource.lookup(1986173982).intern();
	}

	public static String sourceGetMinus1548898580() {
		return TextSource.get(-1548898580).intern();
	}

	public static String sourceResolveMinus1898154552() {
		return TextSource.resolve(-1898154552).intern();
	}

	public static String poolLookup1399966828() {
		return TextPool.lookup(1399966828).intern();
	}

	public static String infoTextMinus802242255() {
		return LabelText.getInfoText(-802242255).intern();
	}

	public static String hintFetchMinus794058187() {
		return HintStrings.fetch(-794058187).intern();
	}

	public static String catalogDecodeMinus1539304334() {
		return StringCatalog.decode(-1539304334).intern();
	}

	public static String storeResolve308381989() {
		return StringStore.resolve(308381989).intern();
	}

	public static String hintDecodeMinus776030695() {
		return HintStrings.decode(-776030695).intern();
	}

	public static String errorText1763856746() {
		return LabelText.getErrorText(1763856746).intern();
	}

	public static String poolDecode1099197392() {
		return TextPool.decode(1099197392).intern();
	}

	public static String promptGet1119485997() {
		return PromptText.get(1119485997).intern();
	}

	public static String catalogResolveMinus806474865() {
		return StringCatalog.resolve(-806474865).intern();
	}

	public static String poolLookup1569320321() {
		return TextPool.lookup(1569320321).intern();
	}

	public static String catalogLookupMinus805161618() {
		return StringCatalog.lookup(-805161618).intern();
	}

	public static String catalogDecode1299049666() {
		return StringCatalog.decode(1299049666).intern();
	}

	public static String catalogFetchMinus310203922() {
		return StringCatalog.fetch(-310203922).intern();
	}

	public static String hintResolve1143228994() {
		return HintStrings.resolve(1143228994).intern();
	}

	public static String poolLookup47845346() {
		return TextPool.lookup(47845346).intern();
	}

	public static String poolDecodeMinus1164264349() {
		return TextPool.decode(-1164264349).intern();
	}

	public static String bundleLookup1220286365() {
		return TextBundle.lookup(1220286365).intern();
	}

	public static String poolResolveMinus1736524463() {
		return TextPool.resolve(-1736524463).intern();
	}

	public static String storeGet1402824684() {
		return StringStore.get(1402824684).intern();
	}

	public static String bundleGet1409163934() {
		return TextBundle.get(1409163934).intern();
	}

	public static String labelTextMinus1121031029() {
		return LabelText.getText(-1121031029).intern();
	}

	public static String bundleLookupMinus2069427865() {
		return TextBundle.lookup(-2069427865).intern();
	}

	public static String hintDecodeMinus87577243() {
		return HintStrings.decode(-87577243).intern();
	}

	public static String hintDecode1251804987() {
		return HintStrings.decode(1251804987).intern();
	}

	/**
	 * Same getSummary call and key as summaryMinus1898154552.
	 */
	public static String summaryMinus1898154552Copy() {
		return MessageText.getSummary(-1898154552).intern();
	}

	public static String statusTextMinus2052040118() {
		return LabelText.getStatusText(-2052040118).intern();
	}

	public static String message1216764414() {
		return MessageText.getMessage(1216764414).intern();
	}

	public static String bundleGetMinus635096171() {
		return TextBundle.get(-635096171).intern();
	}

	public static String hintLookupMinus485244297() {
		return HintStrings.lookup(-485244297).intern();
	}

	public static String promptGetMinus954985697() {
		return PromptText.get(-954985697).intern();
	}

	public static String errorFetchMinus192280816() {
		return ErrorStrings.fetch(-192280816).intern();
	}

	public static String sourceLookup1941966341() {
		return TextSource.lookup(1941966341).intern();
	}

	public static String catalogFetchMinus1828930716() {
		return StringCatalog.fetch(-1828930716).intern();
	}

	public static String infoText1204345340() {
		return LabelText.getInfoText(1204345340).intern();
	}

	public static String poolResolveMinus954985697() {
		return TextPool.resolve(-954985697).intern();
	}

	public static String storeResolve817087363() {
		return StringStore.resolve(817087363).intern();
	}

	/**
	 * Same ErrorStrings.get call as errorGetMinus1948448988.
	 */
	public static String errorGetMinus1948448988Copy() {
		return ErrorStrings.get(-1948448988).intern();
	}

	public static String sourceFetchMinus550896316() {
		return TextSource.fetch(-550896316).intern();
	}

	public static String sourceFetchMinus453796066() {
		return TextSource.fetch(-453796066).intern();
	}

	public static String promptGetMinus49924674() {
		return PromptText.get(-49924674).intern();
	}

	public static String bundleGet246090963() {
		return TextBundle.get(246090963).intern();
	}

	public static String promptGetMinus1838200020() {
		return PromptText.get(-1838200020).intern();
	}

	public static String labelTextMinus434949605() {
		return LabelText.getText(-434949605).intern();
	}

	public static String infoTextMinus374222309() {
		return LabelText.getInfoText(-374222309).intern();
	}

	/**
	 * Same TextBundle.get call as bundleGet1637101698.
	 */
	public static String bundleGet1637101698Copy() {
		return TextBundle.get(1637101698).intern();
	}

	public static String storeFetch762047759() {
		return StringStore.fetch(762047759).intern();
	}

	public static String catalogLookupMinus2044670641() {
		return StringCatalog.lookup(-2044670641).intern();
	}

	public static String errorFetch499447893() {
		return ErrorStrings.fetch(499447893).intern();
	}

	/**
	 * Same StringStore.lookup call as storeLookupMinus785153794.
	 */
	public static String storeLookupMinus785153794Copy() {
		return StringStore.lookup(-785153794).intern();
	}

	public static String sourceResolveMinus1834793050() {
		return TextSource.resolve(-1834793050).intern();
	}

	public static String summary637777694() {
		return MessageText.getSummary(637777694).intern();
	}

	public static String errorLookup1371146061() {
		return ErrorStrings.lookup(1371146061).intern();
	}

	public static String errorResolveMinus408930120() {
		return ErrorStrings.resolve(-408930120).intern();
	}

	public static String sourceResolveMinus896871553() {
		return TextSource.resolve(-896871553).intern();
	}

	/**
	 * PromptText.get with -1642761721, one more of the many tables that receive that key.
	 */
	public static String promptGetMinus1642761721() {
		return PromptText.get(-1642761721).intern();
	}

	public static String storeFetch451185148() {
		return StringStore.fetch(451185148).intern();
	}

	public static String poolDecodeMinus660470420() {
		return TextPool.decode(-660470420).intern();
	}

	public static String sourceLookupMinus142033608() {
		return TextSource.lookup(-142033608).intern();
	}

	public static String promptGet248964322() {
		return PromptText.get(248964322).intern();
	}

	public static String poolGet2020026745() {
		return TextPool.get(2020026745).intern();
	}

	public static String errorResolve119045727() {
		return ErrorStrings.resolve(119045727).intern();
	}

	public static String errorText622883223() {
		return LabelText.getErrorText(622883223).intern();
	}

	public static String bundleGet1888673886() {
		return TextBundle.get(1888673886).intern();
	}

	public static String errorFetch963200528() {
		return ErrorStrings.fetch(963200528).intern();
	}

	public static String message1796823498() {
		return MessageText.getMessage(1796823498).intern();
	}

	public static String catalogDecodeMinus2050496652() {
		return StringCatalog.decode(-2050496652).intern();
	}

	public static String storeLookupMinus1035969547() {
		return StringStore.lookup(-1035969547).intern();
	}

	public static String hintLookup1128332670() {
		return HintStrings.lookup(1128332670).intern();
	}

	public static String catalogDecodeMinus2044670641() {
		return StringCatalog.decode(-2044670641).intern();
	}

	public static String poolGetMinus60243362() {
		return TextPool.get(-60243362).intern();
	}

	/**
	 * Same getMessage call and key as message476420162. Both intern, so equal text comes back as
	 * one reference.
	 */
	public static String message476420162Copy() {
		return MessageText.getMessage(476420162).intern();
	}

	public static String hintDecode1470108150() {
		return HintStrings.decode(1470108150).intern();
	}

	public static String errorGetMinus837381394() {
		return ErrorStrings.get(-837381394).intern();
	}

	public static String catalogLookupMinus1948448988() {
		return StringCatalog.lookup(-1948448988).intern();
	}

	public static String poolResolveMinus1270199387() {
		return TextPool.resolve(-1270199387).intern();
	}

	public static String sourceResolve2062832575() {
		return TextSource.resolve(2062832575).intern();
	}

	public static String bundleGet998714161() {
		return TextBundle.get(998714161).intern();
	}

	public static String errorGetMinus1226131831() {
		return ErrorStrings.get(-1226131831).intern();
	}

	public static String sourceFetchMinus1451290970() {
		return TextSource.fetch(-1451290970).intern();
	}

	public static String hintResolve1031351928() {
		return HintStrings.resolve(1031351928).intern();
	}

	public static String sourceFetchMinus207391061() {
		return TextSource.fetch(-207391061).intern();
	}

	public static String hintResolve1926204541() {
		return HintStrings.resolve(1926204541).intern();
	}

	public static String catalogDecode75118116() {
		return StringCatalog.decode(75118116).intern();
	}

	public static String errorDecode1665052344() {
		return ErrorStrings.decode(1665052344).intern();
	}

	public static String errorResolveMinus931666970() {
		return ErrorStrings.resolve(-931666970).intern();
	}

	public static String catalogDecodeMinus637089843() {
		return StringCatalog.decode(-637089843).intern();
	}

	public static String sourceLookup1578432868() {
		return TextSource.lookup(1578432868).intern();
	}

	public static String catalogFetchMinus1843657088() {
		return StringCatalog.fetch(-1843657088).intern();
	}

	public static String hintResolve274489924() {
		return HintStrings.resolve(274489924).intern();
	}

	public static String poolGetMinus569263167() {
		return TextPool.get(-569263167).intern();
	}

	public static String storeResolve605411261() {
		return StringStore.resolve(605411261).intern();
	}

	public static String summaryMinus1763249854() {
		return MessageText.getSummary(-1763249854).intern();
	}

	public static String catalogGetMinus1948448988() {
		return StringCatalog.get(-1948448988).intern();
	}

	public static String catalogGetMinus1035969547() {
		return StringCatalog.get(-1035969547).intern();
	}

	public static String poolLookup282791366() {
		return TextPool.lookup(282791366).intern();
	}

	public static String messageMinus1521672755() {
		return MessageText.getMessage(-1521672755).intern();
	}

	public static String message1352660462() {
		return MessageText.getMessage(1352660462).intern();
	}

	public static String labelString921401655() {
		return LabelText.getString(921401655).intern();
	}

	public static String statusText1496272031() {
		return LabelText.getStatusText(1496272031).intern();
	}

	public static String errorGetMinus166254153() {
		return ErrorStrings.get(-166254153).intern();
	}

	public static String errorDecode169871777() {
		return ErrorStrings.decode(169871777).intern();
	}

	public static String storeResolveMinus1133808983() {
		return StringStore.resolve(-1133808983).intern();
	}

	public static String hintDecode499447893Copy() {
		return HintStrings.decode(499447893).intern();
	}

	public static String sourceDecodeMinus163170981() {
		// Last table accessor. Like all above it, it returns whatever TextSource.decode gives for
		// the fixed key, interned, and runs the lookup again on every call.
		return TextSource.decode(-163170981).intern();
	}

	// Key accessors: each returns the literal its callers need.

	public static String accountInfoLogTag() {
		// The language interns string literals, so no intern call is needed here. Every call
		// returns the same reference, and == against any other equal literal holds.
		return "GET_ACCOUNT_INFO_TAG";
	}

	public static String accountTypeKey() {
		// All lower case with no separator. Map and preference keys are case-sensitive, so a key
		// spelled with a capital T would name a different entry.
		return "accounttype";
	}

	public static String activeKey() {
		// Lower-case key. The text has to match exactly wherever the same entry is read or
		// written.
		return "active";
	}

	public static String activityTopBarTagError() {
		// Ends in a colon and a space, so appending the rejected tag gives readable text: with a
		// tag X, the result reads "...is invalid. Received: X".
		return "The tag for activity_top_bar is invalid. Received: ";
	}

	public static String addedAddressOrderType() {
		// Same text as selectedAddressOrderType. As equal literals they are one pooled instance,
		// so equals and == both hold between them, yet each method can be changed on its own.
		return "delivery";
	}

	public static String addressLogTag() {
		// Log tag. It is only a label on output lines and takes no part in any lookup here.
		return "DeliveryAddress";
	}

	public static String amountPayablePrefix() {
		// Ends with a space, so appending a value needs no separator: joined with "12.50" it gives
		// "Amount payable: 12.50".
		return "Amount payable: ";
	}

	public static String amountPrefix() {
		// A single fixed symbol, not taken from any locale. Putting it before "9.99" gives "$9.99"
		// whatever the device's currency settings are.
		return "$";
	}

	public static String attachedText() {
		// Mixed case with a trailing space. Anything appended follows after that space, and any
		// exact comparison must include the space.
		return "the CHECK is VALID ";
	}

	public static String cacheMissLogPrefix() {
		// Trailing space keeps the appended key apart from the colon: "cache miss: " + "k1" gives
		// "cache miss: k1".
		return "cache miss: ";
	}

	public static String cacheMissLogTag() {
		// Log tag. It is a plain label, not a class reference, so renaming a class leaves this
		// text unchanged.
		return "LRUBitmapCache";
	}

	public static String carryoutMode() {
		// Same text as inStorePickupOrderType. The two literals are one pooled instance, though
		// each accessor can be edited separately.
		return "pickup";
	}

	public static String colorLogTag() {
		// Short log tag made of a single lower-case word.
		return "color";
	}

	public static String creditCardDetailsKey() {
		// Key in upper camel case. A lookup under a lower-case first letter would miss it.
		return "OldCreditCardDetails";
	}

	public static String creditCardSuffixKey() {
		// Pairs with giftCardSuffixKey. The two keys differ only in their first word, so one
		// swapped for the other reads a different entry.
		return "creditCardSuffixValue";
	}

	public static String cvvLengthSuffix() {
		// Starts with a space and ends with a newline: 3 + " digits\n" gives "3 digits" followed
		// by a line break, so any further text starts on a new line.
		return " digits\n";
	}

	public static String dayComparePattern() {
		// In SimpleDateFormat and DateTimeFormatter, upper-case MM is the month and lower-case mm
		// would be minutes. The fields are fixed-width and zero-padded, so for four-digit years
		// plain string comparison of two formatted days orders them as the days themselves.
		return "yyyy-MM-dd";
	}

	public static String deliveryAddressListPid() {
		// Lower case with underscores. The text must match exactly wherever the same identifier is
		// compared.
		return "get_user_delivery_addresses_tag";
	}

	public static String disabledScanOptionKey() {
		// A dotted option name. As a key it is compared as an exact string, so the full dotted
		// text, case included, is required.
		return "io.card.payment.requirePostalCode";
	}

	public static String webTitleExtraKey() {
		// Same text as titleExtraKey, so either accessor reads and writes the same entry while the
		// two literals stay equal.
		return "title";
	}

	public static String expectedStatus() {
		// All lower case. equals against "SUCCESS" is false, while equalsIgnoreCase would accept
		// it.
		return "success";
	}

	public static String firstRequiredPermission() {
		// The full Android permission name with its package prefix. The platform recognises only
		// the fully qualified name, so the short constant name alone would not match.
		return "android.permission.ACCESS_FINE_LOCATION";
	}

	public static String contentKey() {
		// Plain lower-case key for a content entry.
		return "content";
	}

	public static String fovlistfragmentTag() {
		// Includes the "layout/" part and the "_0" ending. Tag checks compare the whole string, so
		// both parts are needed for a match.
		return "layout/fovlistfragment_0";
	}

	public static String getDefaultQuantity() {
		// Text, not a number: Integer.parseInt on it gives 1, and adding it to another string
		// joins it as "1".
		return "1";
	}

	public static String getEnabledValue() {
		// Boolean.parseBoolean on this text gives true. On pushNavigationValue's "false", or on
		// any other text, it gives false.
		return "true";
	}

	public static String getLabel() {
		// Fixed English label with a capital first letter, returned as is with no localisation in
		// this class.
		return "Back";
	}

	public static String getWindowServiceName() {
		// Same text as Android's Context.WINDOW_SERVICE constant, so passing it to
		// getSystemService names the same service.
		return "window";
	}

	public static String giftCardSuffixKey() {
		// Counterpart of creditCardSuffixKey, with its own key so the two values are stored apart.
		return "giftCardSuffixValue";
	}

	public static String groupNumberSeparator() {
		// Period then space, placed after a number: 2 + ". " + "Item" gives "2. Item".
		return ". ";
	}

	public static String heightPrefKey() {
		// Pairs with widthPrefKey. Both start with a capital letter and must match exactly when
		// read back.
		return "ScreenHeight";
	}

	public static String imageUrlKey() {
		// Lower camel case. A key differing only in letter case, such as all lower case, refers to
		// a different entry.
		return "imageUrl";
	}

	public static String imagesKey() {
		// Plural key, separate from imageUrlKey, so the two never collide in one map.
		return "images";
	}

	public static String inStorePickupOrderType() {
		// Same text as carryoutMode. Both accessors give one pooled instance while the literals
		// stay equal.
		return "pickup";
	}

	public static String modalTypeKey() {
		// Callers get the literal model_type. Any match depends on that text, not on this method's
		// name.
		return "model_type";
	}

	public static String videoLoadLogTag() {
		// A long dotted tag. It is only a label and is not resolved to any class or method.
		return "EmbeddedBrowserVideo.LoadURL.doInBackground";
	}

	public static String layoutInflaterService() {
		// Same text as Android's Context.LAYOUT_INFLATER_SERVICE constant, so it names that system
		// service when passed to getSystemService.
		return "layout_inflater";
	}

	public static String listSeparator() {
		// One comma, used to join or split values. A string with no commas splits into a single
		// part.
		return ",";
	}

	public static String listSeparatorPattern() {
		// The comma is not a regex metacharacter, so as a String.split pattern it matches each
		// comma literally. Trailing empty parts are dropped, so splitting "a,b,," gives two parts,
		// "a" and "b".
		return ",";
	}

	public static String locationGrantedKey() {
		// All lower case with no separator, the same style as accountTypeKey.
		return "locationgranted";
	}

	public static String logTag() {
		// Log tag. Changing it changes only how log lines are labelled.
		return "EditAccountActivityDesign1";
	}

	public static String missingTagMessage() {
		// Complete message text with no trailing separator, so it reads correctly when used alone.
		return "view must have a tag";
	}

	public static String moreChoicesSuffix() {
		// Starts with a space and uses three plain periods, not the single ellipsis character, so
		// its length is 8.
		return " ...more";
	}

	public static String multiplePaymentDetailsKey() {
		// Lower camel case key. The exact spelling is what any lookup has to match.
		return "multiplePaymentDetails";
	}

	public static String oloResetTextKey() {
		// Key used as written. Its exact letters and case decide the match.
		return "oloResetText";
	}

	public static String openDiningTokenKey() {
		// Mixed-case key. A case-sensitive lookup needs this exact spelling.
		return "saveODAccessToken";
	}

	public static String placeholderBalanceValue() {
		// Two decimal places. Double.parseDouble on it gives 0.0, and as text it prints as "0.00",
		// not "0".
		return "0.00";
	}

	public static String submenuPrefKey() {
		// Lower-case key, one word.
		return "submenu";
	}

	public static String pushNavigationValue() {
		// Boolean.parseBoolean on this text gives false, the counterpart of getEnabledValue's
		// "true".
		return "false";
	}

	public static String rightButtonTextKey() {
		// Any side that stores or reads this value must use this exact text, letter for letter,
		// for the keys to match.
		return "actionButtonRigntText";
	}

	public static String recentDataListTag() {
		// Like fovlistfragmentTag, it keeps the "layout/" part and the "_0" ending that an exact
		// tag comparison needs.
		return "layout/recent_data_list_0";
	}

	public static String redeemTitlePrefix() {
		// Trailing space: "Redeem " + "Reward" gives "Redeem Reward" with no separator added by
		// the caller.
		return "Redeem ";
	}

	public static String resetFlagKey() {
		// Pairs with secondaryResetFlagKey. The two keys are different words, so they never refer
		// to the same entry.
		return "stopPopup";
	}

	public static String responseLogPrefix() {
		// Colon and trailing space, so an appended response body starts one space after the colon.
		return "onResponse: ";
	}

	public static String webUrlExtraKey() {
		// Short lower-case key. It differs from webTitleExtraKey, so the URL and the title do not
		// overwrite each other.
		return "url";
	}

	public static String buttonTextKey() {
		// Lower camel case key for a button's text.
		return "buttonText";
	}

	public static String saveEnabledLabel() {
		// A complete phrase with no trailing punctuation or space.
		return "Save button enabled";
	}

	public static String savedFieldsKey() {
		// Pairs with savedTaskKey. The keys differ, so both values can sit in one saved state.
		return "fields";
	}

	public static String savedTaskKey() {
		// Lower-case key, distinct from savedFieldsKey.
		return "task";
	}

	public static String schemeAccountsKey() {
		// Plural lower-case key.
		return "accounts";
	}

	public static String secondaryResetFlagKey() {
		// Single lower-case word, distinct from resetFlagKey.
		return "scroll";
	}

	public static String selectedAddressOrderType() {
		// Same text as addedAddressOrderType. Editing one accessor's literal would make them
		// differ.
		return "delivery";
	}

	public static String signInTaskName() {
		// Upper camel case. Where it is compared with a name, the comparison is case-sensitive.
		return "SignInTask";
	}

	public static String storeNameLogTag() {
		// Log tag naming its subject in upper camel case.
		return "StoreName";
	}

	public static String surveyMessageCodeKey() {
		// Lower camel case key. An exact match is required.
		return "surveyMessageCode";
	}

	public static String titleExtraKey() {
		// Same literal as webTitleExtraKey, so both accessors give one pooled instance for
		// "title".
		return "title";
	}

	public static String unselectedLabelPrefix() {
		// Ends with a space: joined with "Large" it gives "Double tap to select Large".
		return "Double tap to select ";
	}

	public static String urlPattern() {
		// The escaped backslash becomes \s in the regex. Group 1 matches "http" or "https", then
		// "://", then one or more non-whitespace characters. The match is greedy, so trailing
		// punctuation right after a URL, such as a period, ends up inside the match.
		return "(https?://[^\\s]+)";
	}

	public static String userAccessTokenKey() {
		// Shares the "user_" prefix with userEmailKey and userNameKey. Underscore and case are
		// part of each key.
		return "user_AccessToken";
	}

	public static String userEmailKey() {
		// Same prefix style as userAccessTokenKey, with an upper-case E after the underscore.
		return "user_Email";
	}

	public static String userNameKey() {
		// Completes the "user_" key group. Its capital N must match exactly.
		return "user_Name";
	}

	public static String walletNameAltSuffix() {
		// A single upper-case S. No case change happens here, so callers get exactly "S".
		return "S";
	}

	public static String widthPrefKey() {
		// Counterpart of heightPrefKey, also starting with "Screen".
		return "ScreenWidth";
	}

	public static String showMapKey() {
		// All lower case, no separator.
		return "showmap";
	}

	public static String modalDialogTag() {
		// Tag returned exactly as written. Lookups by tag compare the full text.
		return "Modelpoup";
	}

	public static String zipKey() {
		// Short lower-case key.
		return "zip";
	}

	public static String leftButtonTextKey() {
		// Pairs with rightButtonTextKey. Each must match its own exact literal where the value is
		// read.
		return "actionButtonLeftText";
	}

	// End of key accessors.
}
