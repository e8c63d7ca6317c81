/*
 * Hands string values to the rest of the program through static no-argument methods, so callers
 * never need an instance. Each numbered text method passes one fixed int key to a static lookup on
 * one of the ten imported table classes and returns the interned copy of the result. Nothing is
 * cached here, so every call runs the lookup again. The same key is passed to many different
 * tables and methods, so a string is picked out by table, method and key together, not by the key
 * alone. The methods after the numbered ones return string literals directly: keys, names,
 * separators, regular expressions and date-time patterns. There is no shared state and no required
 * call order.
 */
package app.constants;

import dialog.DialogText;

import error.ErrorStrings;

import hint.HintStrings;

import item.ItemText;

import app.labels.LabelText;

import app.messages.MessageText;

import notice.NoticeText;

import pool.TextPool;

import app.prompts.PromptText;

import title.TitleText;

// Interned strings looked up by key from the text tables.
public final class StringTable
{
    /**
     * The key goes to the table unchanged, and intern() returns the pooled String equal to
     * whatever the lookup gave back. Callers may therefore compare the result with == against an
     * equal string literal, which is interned too. If the lookup ever returned null, calling
     * intern() on it would throw NullPointerException, so this method never returns null.
     */
    public static String text1()
    {
        return HintStrings.getText(-760970238).intern();
    }

    public static String text2()
    {
        return ErrorStrings.getText(1363741269).intern();
    }

    public static String text3()
    {
        return ErrorStrings.getName(1399966828).intern();
    }

    public static String text4()
    {
        return TitleText.getText(-81256137).intern();
    }

    public static String text5()
    {
        return PromptText.getButtonText(-434949605).intern();
    }

    /**
     * Key 605411261 recurs across many tables in this class, for example ItemText.getText in
     * text13 and ErrorStrings.getName in text51. Only this table-and-method pairing, repeated in
     * text884, ties it to a button text.
     */
    public static String text6()
    {
        return PromptText.getButtonText(605411261).intern();
    }

    public static String text7()
    {
        return TextPool.getText(916788932).intern();
    }

    public static String text8()
    {
        return TitleText.getName(-841740767).intern();
    }

    public static String text9()
    {
        return ErrorStrings.getTitle(-127093868).intern();
    }

    public static String text10()
    {
        return HintStrings.getName(95045016).intern();
    }

    public static String text11()
    {
        return TextPool.getName(-1364385927).intern();
    }

    public static String text12()
    {
        return ErrorStrings.getLabel(-2060851287).intern();
    }

    /**
     * Uses the same key as text6 but looks it up in ItemText.getText. Separate tables keep
     * separate entries, so an equal key is no reason to expect equal text.
     */
    public static String text13()
    {
        return ItemText.getText(605411261).intern();
    }

    public static String text14()
    {
        return LabelText.getWarningText(1599306209).intern();
    }

    public static String text15()
    {
        return LabelText.getInfoText(1144307681).intern();
    }

    public static String text16()
    {
        return ItemText.getName(1801065467).intern();
    }

    public static String text17()
    {
        return LabelText.getInfoText(1050878586).intern();
    }

    public static String text18()
    {
        return ErrorStrings.getTitle(-580796448).intern();
    }

    public static String text19()
    {
        return MessageText.getSummary(-281087704).intern();
    }

    public static String text20()
    {
        return TitleText.getLabel(-1779250723).intern();
    }

    public static String text21()
    {
        return NoticeText.getText(-194774814).intern();
    }

    /**
     * Passes the key used by text12 but to HintStrings.getLabel instead of ErrorStrings.getLabel.
     * Changing one entry leaves the other unchanged.
     */
    public static String text22()
    {
        return HintStrings.getLabel(-2060851287).intern();
    }

    public static String text23()
    {
        return LabelText.getText(-1659961451).intern();
    }

    /**
     * Same key as text13 and the same ItemText table, but through getTitle, not getText. The
     * method chosen is part of what selects the entry.
     */
    public static String text24()
    {
        return ItemText.getTitle(605411261).intern();
    }

    public static String text25()
    {
        return PromptText.getButtonText(-1948448988).intern();
    }

    public static String text26()
    {
        return LabelText.getWarningText(-1497542427).intern();
    }

    public static String text27()
    {
        return TitleText.getLabel(1933373979).intern();
    }

    public static String text28()
    {
        return HintStrings.getTitle(-2144476659).intern();
    }

    public static String text29()
    {
        return TextPool.getName(282791366).intern();
    }

    public static String text30()
    {
        return ErrorStrings.getText(-757986362).intern();
    }

    public static String text31()
    {
        return MessageText.getSummary(875419098).intern();
    }

    public static String text32()
    {
        return HintStrings.getText(891867580).intern();
    }

    public static String text33()
    {
        return TextPool.getTitle(-539583541).intern();
    }

    public static String text34()
    {
        return TitleText.getText(-1642761721).intern();
    }

    public static String text35()
    {
        return MessageText.getSummary(-855633259).intern();
    }

    public static String text36()
    {
        return DialogText.getText(740493790).intern();
    }

    public static String text37()
    {
        return TextPool.getName(1680507885).intern();
    }

    public static String text38()
    {
        return HintStrings.getLabel(499447893).intern();
    }

    public static String text39()
    {
        return TextPool.getName(862690580).intern();
    }

    public static String text40()
    {
        return ErrorStrings.getName(978586025).intern();
    }

    public static String text41()
    {
        return ErrorStrings.getTitle(-2075061583).intern();
    }

    public static String text42()
    {
        return HintStrings.getText(1459896344).intern();
    }

    public static String text43()
    {
        return TextPool.getName(-1642761721).intern();
    }

    public static String text44()
    {
        return ErrorStrings.getName(-72023347).intern();
    }

    public static String text45()
    {
        return ErrorStrings.getText(1440939940).intern();
    }

    public static String text46()
    {
        return ErrorStrings.getText(1587496166).intern();
    }

    public static String text47()
    {
        return HintStrings.getTitle(-1451290970).intern();
    }

    public static String text48()
    {
        return MessageText.getText(1257969896).intern();
    }

    public static String text49()
    {
        return LabelText.getStatusText(730652846).intern();
    }

    public static String text50()
    {
        return LabelText.getWarningText(1800881835).intern();
    }

    public static String text51()
    {
        return ErrorStrings.getName(605411261).intern();
    }

    public static String text52()
    {
        return ErrorStrings.getLabel(-817223031).intern();
    }

    public static String text53()
    {
        return DialogText.getText(-576711713).intern();
    }

    public static String text54()
    {
        return ErrorStrings.getMessage(-1136810360).intern();
    }

    public static String text55()
    {
        return TitleText.getLabel(2145370988).intern();
    }

    public static String text56()
    {
        return ItemText.getTitle(1701013623).intern();
    }

    public static String text57()
    {
        return LabelText.getText(746192074).intern();
    }

    public static String text58()
    {
        return ItemText.getLabel(2062832575).intern();
    }

    public static String text59()
    {
        return ItemText.getTitle(-854223542).intern();
    }

    public static String text60()
    {
        return TitleText.getText(1907965).intern();
    }

    public static String text61()
    {
        return HintStrings.getName(1544619448).intern();
    }

    public static String text62()
    {
        return LabelText.getInfoText(442457650).intern();
    }

    public static String text63()
    {
        return TextPool.getName(-558608963).intern();
    }

    public static String text64()
    {
        return TitleText.getText(-267174819).intern();
    }

    public static String text65()
    {
        return HintStrings.getLabel(1042317475).intern();
    }

    public static String text66()
    {
        return HintStrings.getText(-1850883829).intern();
    }

    public static String text67()
    {
        return ErrorStrings.getName(154005328).intern();
    }

    public static String text68()
    {
        return HintStrings.getLabel(-1332913145).intern();
    }

    public static String text69()
    {
        return DialogText.getText(-1948448988).intern();
    }

    public static String text70()
    {
        return TitleText.getLabel(-896800999).intern();
    }

    public static String text71()
    {
        return ErrorStrings.getName(1767249627).intern();
    }

    public static String text72()
    {
        return HintStrings.getText(337297307).intern();
    }

    public static String text73()
    {
        return NoticeText.getName(1599306209).intern();
    }

    public static String text74()
    {
        return TextPool.getLabel(205596703).intern();
    }

    public static String text75()
    {
        return TextPool.getLabel(-127093868).intern();
    }

    public static String text76()
    {
        return ErrorStrings.getMessage(-1169712358).intern();
    }

    public static String text77()
    {
        return NoticeText.getLabel(376975247).intern();
    }

    public static String text78()
    {
        return LabelText.getWarningText(1798295867).intern();
    }

    public static String text79()
    {
        return HintStrings.getMessage(631364232).intern();
    }

    public static String text80()
    {
        return TitleText.getCaption(2133232390).intern();
    }

    public static String text81()
    {
        return NoticeText.getText(1781604283).intern();
    }

    public static String text82()
    {
        return PromptText.getButtonText(-2078241320).intern();
    }

    public static String text83()
    {
        return HintStrings.getTitle(1600434339).intern();
    }

    public static String text84()
    {
        return HintStrings.getName(-245982319).intern();
    }

    public static String text85()
    {
        return TextPool.getLabel(-1120789579).intern();
    }

    public static String text86()
    {
        return ItemText.getMessage(973824835).intern();
    }

    public static String text87()
    {
        return ItemText.getText(1391167820).intern();
    }

    public static String text88()
    {
        return ErrorStrings.getText(-612698051).intern();
    }

    public static String text89()
    {
        return ItemText.getTitle(-1497542427).intern();
    }

    public static String text90()
    {
        return HintStrings.getMessage(963200528).intern();
    }

    public static String text91()
    {
        return TextPool.getLabel(1762353254).intern();
    }

    public static String text92()
    {
        return LabelText.getText(1759528207).intern();
    }

    public static String text93()
    {
        return HintStrings.getLabel(-146327190).intern();
    }

    public static String text94()
    {
        return MessageText.getSummary(-1659961451).intern();
    }

    public static String text95()
    {
        return HintStrings.getTitle(-2086623193).intern();
    }

    public static String text96()
    {
        return ErrorStrings.getText(-885062356).intern();
    }

    public static String text97()
    {
        return MessageText.getSummary(-576711713).intern();
    }

    public static String text98()
    {
        return TextPool.getLabel(-74954226).intern();
    }

    public static String text99()
    {
        return LabelText.getErrorText(-2019318648).intern();
    }

    public static String text100()
    {
        return ItemText.getText(1814116122).intern();
    }

    public static String text101()
    {
        return ErrorStrings.getText(1299049666).intern();
    }

    public static String text102()
    {
        return NoticeText.getLabel(-1063129009).intern();
    }

    public static String text103()
    {
        return HintStrings.getTitle(1040784490).intern();
    }

    public static String text104()
    {
        return LabelText.getInfoText(1384898661).intern();
    }

    public static String text105()
    {
        return HintStrings.getMessage(903276102).intern();
    }

    public static String text106()
    {
        return ErrorStrings.getMessage(1397615370).intern();
    }

    public static String text107()
    {
        return TextPool.getText(972773943).intern();
    }

    public static String text108()
    {
        return ItemText.getText(-2086623193).intern();
    }

    public static String text109()
    {
        return PromptText.getButtonText(-365147246).intern();
    }

    public static String text110()
    {
        return MessageText.getText(1534274073).intern();
    }

    public static String text111()
    {
        return ErrorStrings.getText(1797293911).intern();
    }

    public static String text112()
    {
        return TextPool.getTitle(360279340).intern();
    }

    public static String text113()
    {
        return LabelText.getText(1287472588).intern();
    }

    public static String text114()
    {
        return ErrorStrings.getMessage(-954985697).intern();
    }

    public static String text115()
    {
        return ErrorStrings.getText(-1989275389).intern();
    }

    public static String text116()
    {
        return HintStrings.getMessage(1673042547).intern();
    }

    public static String text117()
    {
        return HintStrings.getName(815242160).intern();
    }

    public static String text118()
    {
        return TextPool.getLabel(-2075061583).intern();
    }

    public static String text119()
    {
        return TitleText.getName(576342965).intern();
    }

    public static String text120()
    {
        return HintStrings.getName(1439615575).intern();
    }

    public static String text121()
    {
        return HintStrings.getText(-1676490803).intern();
    }

    public static String text122()
    {
        return NoticeText.getLabel(-954985697).intern();
    }

    public static String text123()
    {
        return DialogText.getText(2132529053).intern();
    }

    public static String text124()
    {
        return LabelText.getErrorText(-865110620).intern();
    }

    public static String text125()
    {
        return LabelText.getInfoText(1269516171).intern();
    }

    public static String text126()
    {
        return ErrorStrings.getMessage(-1198755941).intern();
    }

    public static String text127()
    {
        return TitleText.getCaption(-501722065).intern();
    }

    public static String text128()
    {
        return ErrorStrings.getText(1444310735).intern();
    }

    public static String text129()
    {
        return DialogText.getMessage(-1763249854).intern();
    }

    public static String text130()
    {
        return TextPool.getName(916167528).intern();
    }

    public static String text131()
    {
        return NoticeText.getLabel(1941966341).intern();
    }

    public static String text132()
    {
        return TitleText.getLabel(-890491265).intern();
    }

    public static String text133()
    {
        return TextPool.getTitle(-1316343704).intern();
    }

    public static String text134()
    {
        return TitleText.getCaption(-758738309).intern();
    }

    public static String text135()
    {
        return HintStrings.getMessage(-59681468).intern();
    }

    public static String text136()
    {
        return ErrorStrings.getText(-845319231).intern();
    }

    public static String text137()
    {
        return ErrorStrings.getName(-658327380).intern();
    }

    public static String text138()
    {
        return ErrorStrings.getMessage(-2040812690).intern();
    }

    public static String text139()
    {
        return ItemText.getName(-434949605).intern();
    }

    public static String text140()
    {
        return TextPool.getLabel(-794058187).intern();
    }

    public static String text141()
    {
        return ItemText.getTitle(-1916124746).intern();
    }

    public static String text142()
    {
        return ErrorStrings.getTitle(2062832575).intern();
    }

    public static String text143()
    {
        return MessageText.getText(-802242255).intern();
    }

    public static String text144()
    {
        return ItemText.getName(-1064512802).intern();
    }

    public static String text145()
    {
        return TitleText.getText(-168616918).intern();
    }

    public static String text146()
    {
        return TextPool.getTitle(-125200750).intern();
    }

    public static String text147()
    {
        return TextPool.getText(262263846).intern();
    }

    public static String text148()
    {
        return TitleText.getText(1123304680).intern();
    }

    public static String text149()
    {
        return NoticeText.getLabel(1000739667).intern();
    }

    public static String text150()
    {
        return ErrorStrings.getName(538840059).intern();
    }

    public static String text151()
    {
        return MessageText.getText(-916496073).intern();
    }

    public static String text152()
    {
        return TextPool.getLabel(-1153664838).intern();
    }

    public static String text153()
    {
        return HintStrings.getTitle(-497224092).intern();
    }

    public static String text154()
    {
        return ErrorStrings.getText(-1663135390).intern();
    }

    public static String text155()
    {
        return LabelText.getWarningText(1796823498).intern();
    }

    public static String text156()
    {
        return LabelText.getErrorText(-1948448988).intern();
    }

    public static String text157()
    {
        return MessageText.getSummary(-2132842180).intern();
    }

    public static String text158()
    {
        return HintStrings.getTitle(1011367613).intern();
    }

    public static String text159()
    {
        return NoticeText.getTitle(677338069).intern();
    }

    public static String text160()
    {
        return LabelText.getErrorText(-1595577255).intern();
    }

    public static String text161()
    {
        return ItemText.getMessage(191155166).intern();
    }

    public static String text162()
    {
        return HintStrings.getLabel(60498985).intern();
    }

    public static String text163()
    {
        return ItemText.getMessage(-504059144).intern();
    }

    public static String text164()
    {
        return HintStrings.getName(-185071844).intern();
    }

    public static String text165()
    {
        return ItemText.getName(2132529053).intern();
    }

    public static String text166()
    {
        return TitleText.getName(845019764).intern();
    }

    public static String text167()
    {
        return TitleText.getName(1672886859).intern();
    }

    public static String text168()
    {
        return TextPool.getName(1080290999).intern();
    }

    public static String text169()
    {
        return TextPool.getTitle(-1864372449).intern();
    }

    public static String text170()
    {
        return HintStrings.getText(-1846466070).intern();
    }

    public static String text171()
    {
        return LabelText.getInfoText(762047759).intern();
    }

    public static String text172()
    {
        return NoticeText.getTitle(2100942667).intern();
    }

    public static String text173()
    {
        return ErrorStrings.getTitle(1221433182).intern();
    }

    public static String text174()
    {
        return DialogText.getMessage(916167528).intern();
    }

    public static String text175()
    {
        return NoticeText.getName(-1078925870).intern();
    }

    public static String text176()
    {
        return TextPool.getLabel(-785153794).intern();
    }

    public static String text177()
    {
        return TextPool.getName(-2132842180).intern();
    }

    public static String text178()
    {
        return TextPool.getLabel(727802498).intern();
    }

    public static String text179()
    {
        return TitleText.getText(61431632).intern();
    }

    public static String text180()
    {
        return PromptText.getButtonText(-864849682).intern();
    }

    public static String text181()
    {
        return LabelText.getStatusText(1179022235).intern();
    }

    public static String text182()
    {
        return TextPool.getName(631129933).intern();
    }

    public static String text183()
    {
        return MessageText.getText(-85878200).intern();
    }

    public static String text184()
    {
        return ErrorStrings.getLabel(2029477183).intern();
    }

    public static String text185()
    {
        return HintStrings.getMessage(282791366).intern();
    }

    public static String text186()
    {
        return TextPool.getLabel(-1642761721).intern();
    }

    public static String text187()
    {
        return TitleText.getCaption(-974795661).intern();
    }

    public static String text188()
    {
        return LabelText.getErrorText(1299049666).intern();
    }

    public static String text189()
    {
        return TitleText.getMessage(-637541330).intern();
    }

    public static String text190()
    {
        return NoticeText.getLabel(2107616394).intern();
    }

    public static String text191()
    {
        return ItemText.getTitle(-2086623193).intern();
    }

    public static String text192()
    {
        return HintStrings.getText(-194774814).intern();
    }

    public static String text193()
    {
        return MessageText.getSummary(-168616918).intern();
    }

    public static String text194()
    {
        return TextPool.getTitle(-2047122141).intern();
    }

    public static String text195()
    {
        return NoticeText.getTitle(-106270652).intern();
    }

    public static String text196()
    {
        return ItemText.getLabel(-1873644463).intern();
    }

    public static String text197()
    {
        return TitleText.getMessage(128340405).intern();
    }

    public static String text198()
    {
        return DialogText.getText(1269516171).intern();
    }

    public static String text199()
    {
        return DialogText.getText(-2060851287).intern();
    }

    public static String text200()
    {
        return ErrorStrings.getMessage(163447789).intern();
    }

    public static String text201()
    {
        return TitleText.getText(-1973250946).intern();
    }

    public static String text202()
    {
        return DialogText.getText(605411261).intern();
    }

    public static String text203()
    {
        return MessageText.getText(1624636390).intern();
    }

    public static String text204()
    {
        return DialogText.getText(312820784).intern();
    }

    public static String text205()
    {
        return ErrorStrings.getText(195619420).intern();
    }

    public static String text206()
    {
        return LabelText.getStatusText(1238956803).intern();
    }

    public static String text207()
    {
        return DialogText.getText(1699972413).intern();
    }

    public static String text208()
    {
        return TitleText.getLabel(762047759).intern();
    }

    public static String text209()
    {
        return HintStrings.getName(1699972413).intern();
    }

    public static String text210()
    {
        return LabelText.getInfoText(1248326297).intern();
    }

    public static String text211()
    {
        return TitleText.getLabel(1801065467).intern();
    }

    public static String text212()
    {
        return DialogText.getText(1680507885).intern();
    }

    public static String text213()
    {
        return ErrorStrings.getTitle(826826174).intern();
    }

    public static String text214()
    {
        return ErrorStrings.getTitle(-864849682).intern();
    }

    public static String text215()
    {
        return ErrorStrings.getText(-521175671).intern();
    }

    public static String text216()
    {
        return NoticeText.getName(1864503035).intern();
    }

    public static String text217()
    {
        return TitleText.getText(-1416845146).intern();
    }

    public static String text218()
    {
        return TitleText.getMessage(-1120789579).intern();
    }

    public static String text219()
    {
        return LabelText.getInfoText(992196641).intern();
    }

    public static String text220()
    {
        return TitleText.getMessage(-869255841).intern();
    }

    public static String text221()
    {
        return HintStrings.getText(-985662954).intern();
    }

    public static String text222()
    {
        return ItemText.getText(-1082070116).intern();
    }

    public static String text223()
    {
        return MessageText.getSummary(1165973773).intern();
    }

    public static String text224()
    {
        return TextPool.getLabel(-576711713).intern();
    }

    public static String text225()
    {
        return TextPool.getText(1218615016).intern();
    }

    public static String text226()
    {
        return NoticeText.getLabel(1371817260).intern();
    }

    public static String text227()
    {
        return HintStrings.getName(1524852260).intern();
    }

    public static String text228()
    {
        return ItemText.getLabel(-2075061583).intern();
    }

    public static String text229()
    {
        return LabelText.getWarningText(-207391061).intern();
    }

    public static String text230()
    {
        return ErrorStrings.getLabel(-576711713).intern();
    }

    public static String text231()
    {
        return TextPool.getLabel(1278317193).intern();
    }

    public static String text232()
    {
        return LabelText.getText(-443045224).intern();
    }

    public static String text233()
    {
        return DialogText.getText(1134041609).intern();
    }

    public static String text234()
    {
        return HintStrings.getMessage(2133232390).intern();
    }

    public static String text235()
    {
        return ItemText.getMessage(159727817).intern();
    }

    public static String text236()
    {
        return HintStrings.getText(-992268191).intern();
    }

    public static String text237()
    {
        return LabelText.getText(-1763249854).intern();
    }

    public static String text238()
    {
        return TitleText.getText(-1008958602).intern();
    }

    public static String text239()
    {
        return ErrorStrings.getText(-156162599).intern();
    }

    public static String text240()
    {
        return HintStrings.getLabel(-207391061).intern();
    }

    public static String text241()
    {
        return MessageText.getSummary(282791366).intern();
    }

    public static String text242()
    {
        return ItemText.getMessage(-802242255).intern();
    }

    public static String text243()
    {
        return ItemText.getMessage(605411261).intern();
    }

    public static String text244()
    {
        return ErrorStrings.getMessage(1299049666).intern();
    }

    public static String text245()
    {
        return TextPool.getLabel(1816234830).intern();
    }

    public static String text246()
    {
        return HintStrings.getName(476420162).intern();
    }

    public static String text247()
    {
        return MessageText.getText(1480294268).intern();
    }

    public static String text248()
    {
        return ErrorStrings.getName(-54601357).intern();
    }

    public static String text249()
    {
        return LabelText.getText(1784205200).intern();
    }

    public static String text250()
    {
        return LabelText.getText(1025473693).intern();
    }

    public static String text251()
    {
        return ErrorStrings.getMessage(1399966828).intern();
    }

    public static String text252()
    {
        return ItemText.getLabel(-2070249811).intern();
    }

    public static String text253()
    {
        return ErrorStrings.getLabel(-106270652).intern();
    }

    public static String text254()
    {
        return LabelText.getStatusText(-999811053).intern();
    }

    public static String text255()
    {
        return TextPool.getName(1962413485).intern();
    }

    public static String text256()
    {
        return ItemText.getTitle(1164189464).intern();
    }

    public static String text257()
    {
        return HintStrings.getName(-1627804856).intern();
    }

    public static String text258()
    {
        return LabelText.getErrorText(-54601357).intern();
    }

    public static String text259()
    {
        return DialogText.getText(-1124733162).intern();
    }

    public static String text260()
    {
        return TextPool.getLabel(815392590).intern();
    }

    public static String text261()
    {
        return HintStrings.getName(-204545302).intern();
    }

    public static String text262()
    {
        return NoticeText.getText(-1684157894).intern();
    }

    public static String text263()
    {
        return TextPool.getLabel(-1333339358).intern();
    }

    public static String text264()
    {
        return ItemText.getMessage(690653920).intern();
    }

    public static String text265()
    {
        return HintStrings.getMessage(-2033342105).intern();
    }

    public static String text266()
    {
        return HintStrings.getName(-1326372858).intern();
    }

    public static String text267()
    {
        return TitleText.getName(-1758445229).intern();
    }

    public static String text268()
    {
        return ErrorStrings.getMessage(-1924544603).intern();
    }

    public static String text269()
    {
        return HintStrings.getMessage(211251933).intern();
    }

    public static String text270()
    {
        return NoticeText.getName(917751118).intern();
    }

    public static String text271()
    {
        return LabelText.getWarningText(-2143037022).intern();
    }

    public static String text272()
    {
        return TitleText.getLabel(-491237975).intern();
    }

    public static String text273()
    {
        return DialogText.getMessage(-553572275).intern();
    }

    public static String text274()
    {
        return TextPool.getName(-1802731128).intern();
    }

    public static String text275()
    {
        return DialogText.getMessage(815242160).intern();
    }

    public static String text276()
    {
        return TitleText.getCaption(-1635035305).intern();
    }

    public static String text277()
    {
        return PromptText.getButtonText(613643381).intern();
    }

    public static String text278()
    {
        return NoticeText.getName(-240121966).intern();
    }

    public static String text279()
    {
        return ErrorStrings.getTitle(1282981944).intern();
    }

    public static String text280()
    {
        return ItemText.getName(-182137372).intern();
    }

    public static String text281()
    {
        return NoticeText.getTitle(1418525134).intern();
    }

    public static String text282()
    {
        return MessageText.getSummary(1264382632).intern();
    }

    public static String text283()
    {
        return DialogText.getMessage(2125049279).intern();
    }

    public static String text284()
    {
        return HintStrings.getMessage(1122692072).intern();
    }

    public static String text285()
    {
        return TextPool.getText(-1388040746).intern();
    }

    public static String text286()
    {
        return LabelText.getInfoText(1886713830).intern();
    }

    public static String text287()
    {
        return HintStrings.getTitle(-1124733162).intern();
    }

    public static String text288()
    {
        return TitleText.getName(697481448).intern();
    }

    public static String text289()
    {
        return TitleText.getName(916167528).intern();
    }

    public static String text290()
    {
        return ItemText.getText(-3826275).intern();
    }

    public static String text291()
    {
        return NoticeText.getName(1248326297).intern();
    }

    public static String text292()
    {
        return ErrorStrings.getText(1042317475).intern();
    }

    public static String text293()
    {
        return PromptText.getButtonText(759481400).intern();
    }

    public static String text294()
    {
        return LabelText.getErrorText(1672886859).intern();
    }

    public static String text295()
    {
        return DialogText.getMessage(-874354992).intern();
    }

    public static String text296()
    {
        return ErrorStrings.getText(-776030695).intern();
    }

    public static String text297()
    {
        return ItemText.getName(-883990341).intern();
    }

    public static String text298()
    {
        return LabelText.getErrorText(-1620701482).intern();
    }

    public static String text299()
    {
        return TextPool.getLabel(499447893).intern();
    }

    public static String text300()
    {
        return TitleText.getMessage(-501722065).intern();
    }

    public static String text301()
    {
        return TextPool.getText(1604826717).intern();
    }

    public static String text302()
    {
        return ItemText.getName(1279221955).intern();
    }

    public static String text303()
    {
        return HintStrings.getName(263184050).intern();
    }

    public static String text304()
    {
        return LabelText.getStatusText(21092926).intern();
    }

    public static String text305()
    {
        return ErrorStrings.getTitle(-1993687824).intern();
    }

    public static String text306()
    {
        return NoticeText.getLabel(-1417994819).intern();
    }

    public static String text307()
    {
        return NoticeText.getMessage(1709144859).intern();
    }

    public static String text308()
    {
        return TitleText.getMessage(1282298569).intern();
    }

    public static String text309()
    {
        return NoticeText.getLabel(1800881835).intern();
    }

    public static String text310()
    {
        return DialogText.getMessage(1040784490).intern();
    }

    public static String text311()
    {
        return LabelText.getErrorText(499447893).intern();
    }

    public static String text312()
    {
        return TextPool.getLabel(1044766504).intern();
    }

    public static String text313()
    {
        return MessageText.getText(1238956803).intern();
    }

    public static String text314()
    {
        return NoticeText.getLabel(-82708063).intern();
    }

    public static String text315()
    {
        return TextPool.getLabel(219825442).intern();
    }

    public static String text316()
    {
        return HintStrings.getText(-1612484824).intern();
    }

    public static String text317()
    {
        return NoticeText.getTitle(-898147630).intern();
    }

    public static String text318()
    {
        return ErrorStrings.getMessage(-2075061583).intern();
    }

    public static String text319()
    {
        return ErrorStrings.getMessage(-95376820).intern();
    }

    public static String text320()
    {
        return NoticeText.getText(191155166).intern();
    }

    public static String text321()
    {
        return TextPool.getLabel(1956229070).intern();
    }

    public static String text322()
    {
        return ItemText.getTitle(-1625339204).intern();
    }

    public static String text323()
    {
        return HintStrings.getTitle(1984179723).intern();
    }

    public static String text324()
    {
        return MessageText.getText(308381989).intern();
    }

    public static String text325()
    {
        return ItemText.getLabel(1409163934).intern();
    }

    public static String text326()
    {
        return TitleText.getMessage(-1007134076).intern();
    }

    public static String text327()
    {
        return HintStrings.getTitle(1086906400).intern();
    }

    public static String text328()
    {
        return TitleText.getName(-1342475080).intern();
    }

    public static String text329()
    {
        return HintStrings.getTitle(725866287).intern();
    }

    public static String text330()
    {
        return TitleText.getLabel(-1292314957).intern();
    }

    public static String text331()
    {
        return NoticeText.getText(-504059144).intern();
    }

    public static String text332()
    {
        return HintStrings.getName(974941677).intern();
    }

    public static String text333()
    {
        return ItemText.getMessage(1399966828).intern();
    }

    public static String text334()
    {
        return LabelText.getWarningText(2041081751).intern();
    }

    public static String text335()
    {
        return DialogText.getText(282791366).intern();
    }

    public static String text336()
    {
        return DialogText.getText(-2086623193).intern();
    }

    public static String text337()
    {
        return MessageText.getSummary(-1140742496).intern();
    }

    public static String text338()
    {
        return HintStrings.getMessage(1463312124).intern();
    }

    public static String text339()
    {
        return LabelText.getWarningText(997392707).intern();
    }

    public static String text340()
    {
        return ErrorStrings.getMessage(-1302213139).intern();
    }

    public static String text341()
    {
        return TitleText.getMessage(-106270652).intern();
    }

    public static String text342()
    {
        return HintStrings.getMessage(-2043449893).intern();
    }

    public static String text343()
    {
        return DialogText.getMessage(1496272031).intern();
    }

    public static String text344()
    {
        return TitleText.getCaption(1050878586).intern();
    }

    public static String text345()
    {
        return ErrorStrings.getName(1052422191).intern();
    }

    public static String text346()
    {
        return LabelText.getErrorText(1278317193).intern();
    }

    public static String text347()
    {
        return LabelText.getText(-166254153).intern();
    }

    public static String text348()
    {
        return NoticeText.getText(-1477415206).intern();
    }

    public static String text349()
    {
        return ItemText.getMessage(292685594).intern();
    }

    public static String text350()
    {
        return LabelText.getStatusText(1768340526).intern();
    }

    public static String text351()
    {
        return NoticeText.getLabel(331752925).intern();
    }

    public static String text352()
    {
        return ErrorStrings.getMessage(1670916385).intern();
    }

    public static String text353()
    {
        return TitleText.getLabel(-54601357).intern();
    }

    public static String text354()
    {
        return TitleText.getCaption(469194887).intern();
    }

    public static String text355()
    {
        return ItemText.getMessage(76300329).intern();
    }

    public static String text356()
    {
        return ItemText.getTitle(762047759).intern();
    }

    public static String text357()
    {
        return ItemText.getText(1672886859).intern();
    }

    public static String text358()
    {
        return DialogText.getMessage(-1098363683).intern();
    }

    public static String text359()
    {
        return TitleText.getLabel(141935320).intern();
    }

    public static String text360()
    {
        return LabelText.getText(-1169712358).intern();
    }

    public static String text361()
    {
        return TextPool.getName(350177749).intern();
    }

    public static String text362()
    {
        return LabelText.getErrorText(2029477183).intern();
    }

    public static String text363()
    {
        return DialogText.getMessage(623905677).intern();
    }

    public static String text364()
    {
        return NoticeText.getText(1215470797).intern();
    }

    public static String text365()
    {
        return TextPool.getTitle(1206907366).intern();
    }

    public static String text366()
    {
        return HintStrings.getName(-1622249304).intern();
    }

    public static String text367()
    {
        return NoticeText.getMessage(1662569990).intern();
    }

    public static String text368()
    {
        return PromptText.getButtonText(-2094224231).intern();
    }

    public static String text369()
    {
        return ItemText.getTitle(1233709509).intern();
    }

    public static String text370()
    {
        return HintStrings.getMessage(-2132842180).intern();
    }

    public static String text371()
    {
        return ItemText.getName(1937312953).intern();
    }

    public static String text372()
    {
        return TitleText.getName(-1642761721).intern();
    }

    public static String text373()
    {
        return TitleText.getName(-1883920167).intern();
    }

    public static String text374()
    {
        return LabelText.getWarningText(-969495591).intern();
    }

    public static String text375()
    {
        return TextPool.getText(974941677).intern();
    }

    public static String text376()
    {
        return ItemText.getLabel(-1595577255).intern();
    }

    public static String text377()
    {
        return PromptText.getButtonText(1492918346).intern();
    }

    public static String text378()
    {
        return LabelText.getText(-522660236).intern();
    }

    public static String text379()
    {
        return MessageText.getSummary(-1597403971).intern();
    }

    public static String text380()
    {
        return TextPool.getLabel(998023809).intern();
    }

    public static String text381()
    {
        return DialogText.getMessage(142805002).intern();
    }

    public static String text382()
    {
        return HintStrings.getLabel(577490761).intern();
    }

    public static String text383()
    {
        return HintStrings.getName(2134800214).intern();
    }

    public static String text384()
    {
        return ItemText.getLabel(-828309811).intern();
    }

    public static String text385()
    {
        return ErrorStrings.getText(1091529469).intern();
    }

    public static String text386()
    {
        return HintStrings.getName(1880958781).intern();
    }

    public static String text387()
    {
        return TitleText.getName(1286597030).intern();
    }

    public static String text388()
    {
        return NoticeText.getTitle(266679399).intern();
    }

    public static String text389()
    {
        return ErrorStrings.getMessage(-608127060).intern();
    }

    public static String text390()
    {
        return LabelText.getWarningText(605411261).intern();
    }

    public static String text391()
    {
        return LabelText.getWarningText(-1364211725).intern();
    }

    public static String text392()
    {
        return DialogText.getMessage(-1080456866).intern();
    }

    public static String text393()
    {
        return ErrorStrings.getName(-1275411006).intern();
    }

    public static String text394()
    {
        return NoticeText.getTitle(57726830).intern();
    }

    public static String text395()
    {
        return ItemText.getMessage(948766443).intern();
    }

    public static String text396()
    {
        return NoticeText.getTitle(-1945302911).intern();
    }

    public static String text397()
    {
        return TitleText.getMessage(759481400).intern();
    }

    public static String text398()
    {
        return NoticeText.getTitle(1701013623).intern();
    }

    public static String text399()
    {
        return PromptText.getButtonText(-211950060).intern();
    }

    public static String text400()
    {
        return NoticeText.getLabel(805967299).intern();
    }

    public static String text401()
    {
        return MessageText.getSummary(-845319231).intern();
    }

    public static String text402()
    {
        return TextPool.getName(-729869658).intern();
    }

    public static String text403()
    {
        return ItemText.getName(260691899).intern();
    }

    public static String text404()
    {
        return TextPool.getLabel(-824193215).intern();
    }

    public static String text405()
    {
        return HintStrings.getName(1569952880).intern();
    }

    public static String text406()
    {
        return LabelText.getInfoText(-851005805).intern();
    }

    public static String text407()
    {
        return TextPool.getName(-1765309947).intern();
    }

    public static String text408()
    {
        return HintStrings.getName(1119485997).intern();
    }

    public static String text409()
    {
        return NoticeText.getTitle(1672886859).intern();
    }

    public static String text410()
    {
        return PromptText.getButtonText(411625467).intern();
    }

    public static String text411()
    {
        return ItemText.getMessage(-1916124746).intern();
    }

    public static String text412()
    {
        return TitleText.getCaption(-1280066354).intern();
    }

    public static String text413()
    {
        return TitleText.getText(-1800462121).intern();
    }

    public static String text414()
    {
        return TitleText.getLabel(1285889784).intern();
    }

    /**
     * Same LabelText.getInfoText call and key as text171. text566 is a third copy of it.
     */
    public static String text415()
    {
        return LabelText.getInfoText(762047759).intern();
    }

    public static String text416()
    {
        return TextPool.getTitle(1323166922).intern();
    }

    public static String text417()
    {
        return LabelText.getWarningText(1570079180).intern();
    }

    public static String text418()
    {
        return MessageText.getText(-1444866019).intern();
    }

    public static String text419()
    {
        return NoticeText.getTitle(-1948448988).intern();
    }

    public static String text420()
    {
        return LabelText.getInfoText(-2132842180).intern();
    }

    public static String text421()
    {
        return HintStrings.getText(1298504482).intern();
    }

    public static String text422()
    {
        return ItemText.getMessage(48712857).intern();
    }

    public static String text423()
    {
        return TextPool.getLabel(759481400).intern();
    }

    public static String text424()
    {
        return ErrorStrings.getTitle(-279031284).intern();
    }

    public static String text425()
    {
        return ErrorStrings.getTitle(-1481749892).intern();
    }

    public static String text426()
    {
        return HintStrings.getName(-1907827396).intern();
    }

    public static String text427()
    {
        return NoticeText.getTitle(-240121966).intern();
    }

    public static String text428()
    {
        return ErrorStrings.getMessage(-1602182043).intern();
    }

    public static String text429()
    {
        return HintStrings.getText(552895107).intern();
    }

    /**
     * Same ErrorStrings.getTitle call and key as text425.
     */
    public static String text430()
    {
        return ErrorStrings.getTitle(-1481749892).intern();
    }

    public static String text431()
    {
        return ItemText.getName(-2075061583).intern();
    }

    public static String text432()
    {
        return TitleText.getLabel(1595810642).intern();
    }

    public static String text433()
    {
        return TextPool.getText(-3826275).intern();
    }

    public static String text434()
    {
        return TextPool.getLabel(1476070928).intern();
    }

    public static String text435()
    {
        return NoticeText.getText(-1014978486).intern();
    }

    public static String text436()
    {
        return DialogText.getText(1343003143).intern();
    }

    public static String text437()
    {
        return ErrorStrings.getName(81551123).intern();
    }

    public static String text438()
    {
        return DialogText.getText(637777694).intern();
    }

    public static String text439()
    {
        return LabelText.getStatusText(-2023101566).intern();
    }

    public static String text440()
    {
        return ErrorStrings.getTitle(1399966828).intern();
    }

    public static String text441()
    {
        return MessageText.getText(-1924544603).intern();
    }

    public static String text442()
    {
        return MessageText.getText(-1781942131).intern();
    }

    public static String text443()
    {
        return ItemText.getMessage(-220431458).intern();
    }

    public static String text444()
    {
        return ItemText.getLabel(499162515).intern();
    }

    public static String text445()
    {
        return ItemText.getMessage(-1302584579).intern();
    }

    public static String text446()
    {
        return ItemText.getTitle(-1481749892).intern();
    }

    public static String text447()
    {
        return LabelText.getStatusText(1183947959).intern();
    }

    public static String text448()
    {
        return ItemText.getLabel(141361635).intern();
    }

    public static String text449()
    {
        return TextPool.getName(605411261).intern();
    }

    public static String text450()
    {
        return HintStrings.getName(-954985697).intern();
    }

    public static String text451()
    {
        return ItemText.getLabel(1525338711).intern();
    }

    public static String text452()
    {
        return TextPool.getText(873907139).intern();
    }

    public static String text453()
    {
        return TextPool.getName(-496405236).intern();
    }

    public static String text454()
    {
        return TextPool.getTitle(396433514).intern();
    }

    public static String text455()
    {
        return HintStrings.getLabel(-1431272006).intern();
    }

    public static String text456()
    {
        return HintStrings.getTitle(-1493985871).intern();
    }

    public static String text457()
    {
        return ErrorStrings.getName(-657259445).intern();
    }

    public static String text458()
    {
        return LabelText.getText(-864849682).intern();
    }

    public static String text459()
    {
        return ErrorStrings.getLabel(1399966828).intern();
    }

    public static String text460()
    {
        return ErrorStrings.getMessage(-658039586).intern();
    }

    public static String text461()
    {
        return TitleText.getLabel(-1642761721).intern();
    }

    public static String text462()
    {
        return ErrorStrings.getText(-2086623193).intern();
    }

    public static String text463()
    {
        return TextPool.getTitle(1747101370).intern();
    }

    public static String text464()
    {
        return ItemText.getName(-944133618).intern();
    }

    public static String text465()
    {
        return NoticeText.getLabel(-806474865).intern();
    }

    public static String text466()
    {
        return ItemText.getMessage(-496405236).intern();
    }

    public static String text467()
    {
        return TextPool.getText(-1792771276).intern();
    }

    public static String text468()
    {
        return NoticeText.getName(-949293705).intern();
    }

    public static String text469()
    {
        return HintStrings.getLabel(113022612).intern();
    }

    public static String text470()
    {
        return TitleText.getLabel(945115215).intern();
    }

    public static String text471()
    {
        return TextPool.getName(288990456).intern();
    }

    public static String text472()
    {
        return ErrorStrings.getTitle(1525338711).intern();
    }

    public static String text473()
    {
        return ItemText.getMessage(266334504).intern();
    }

    public static String text474()
    {
        return NoticeText.getTitle(2132529053).intern();
    }

    public static String text475()
    {
        return DialogText.getMessage(-2072136544).intern();
    }

    public static String text476()
    {
        return TitleText.getMessage(-190216688).intern();
    }

    public static String text477()
    {
        return ErrorStrings.getTitle(-434949605).intern();
    }

    public static String text478()
    {
        return NoticeText.getText(605411261).intern();
    }

    public static String text479()
    {
        return DialogText.getMessage(608570128).intern();
    }

    public static String text480()
    {
        return HintStrings.getTitle(1455144067).intern();
    }

    public static String text481()
    {
        return ErrorStrings.getTitle(650958150).intern();
    }

    public static String text482()
    {
        return HintStrings.getName(606605488).intern();
    }

    public static String text483()
    {
        return LabelText.getText(-575266843).intern();
    }

    public static String text484()
    {
        return ErrorStrings.getText(-1543243506).intern();
    }

    public static String text485()
    {
        return LabelText.getStatusText(992196641).intern();
    }

    public static String text486()
    {
        return LabelText.getErrorText(-127093868).intern();
    }

    /**
     * Makes exactly the same ErrorStrings.getName call as text51 and text1088. All three follow
     * the same entry, so editing that entry changes every one of them.
     */
    public static String text487()
    {
        return ErrorStrings.getName(605411261).intern();
    }

    public static String text488()
    {
        return ErrorStrings.getText(1747101370).intern();
    }

    public static String text489()
    {
        return TitleText.getText(2041081751).intern();
    }

    public static String text490()
    {
        return ErrorStrings.getText(-1428338003).intern();
    }

    public static String text491()
    {
        return TitleText.getName(1112419715).intern();
    }

    public static String text492()
    {
        return TextPool.getName(-577440225).intern();
    }

    public static String text493()
    {
        return TitleText.getLabel(2130761930).intern();
    }

    public static String text494()
    {
        return LabelText.getWarningText(-1488175006).intern();
    }

    public static String text495()
    {
        return NoticeText.getTitle(1999946996).intern();
    }

    public static String text496()
    {
        return DialogText.getText(-1160899419).intern();
    }

    public static String text497()
    {
        return TextPool.getText(1294120305).intern();
    }

    public static String text498()
    {
        return ErrorStrings.getText(1784205200).intern();
    }

    public static String text499()
    {
        return ItemText.getTitle(2040772445).intern();
    }

    public static String text500()
    {
        return HintStrings.getTitle(-608127060).intern();
    }

    public static String text501()
    {
        return TitleText.getText(-1131448097).intern();
    }

    public static String text502()
    {
        return LabelText.getWarningText(1797293911).intern();
    }

    public static String text503()
    {
        return TitleText.getText(-1032730287).intern();
    }

    public static String text504()
    {
        return ErrorStrings.getTitle(973824835).intern();
    }

    public static String text505()
    {
        return TitleText.getText(1143228994).intern();
    }

    public static String text506()
    {
        return NoticeText.getText(585461126).intern();
    }

    public static String text507()
    {
        return LabelText.getText(2040772445).intern();
    }

    public static String text508()
    {
        return DialogText.getMessage(-828309811).intern();
    }

    public static String text509()
    {
        return LabelText.getInfoText(1647309739).intern();
    }

    public static String text510()
    {
        return NoticeText.getTitle(-839637345).intern();
    }

    public static String text511()
    {
        return TitleText.getText(-2126987559).intern();
    }

    public static String text512()
    {
        return MessageText.getSummary(1224090743).intern();
    }

    public static String text513()
    {
        return HintStrings.getLabel(-109151598).intern();
    }

    public static String text514()
    {
        return LabelText.getInfoText(1293059737).intern();
    }

    public static String text515()
    {
        return TextPool.getText(203625519).intern();
    }

    public static String text516()
    {
        return TextPool.getTitle(-1625339204).intern();
    }

    public static String text517()
    {
        return LabelText.getErrorText(481325639).intern();
    }

    public static String text518()
    {
        return ItemText.getMessage(1672886859).intern();
    }

    public static String text519()
    {
        return ItemText.getText(-1169712358).intern();
    }

    public static String text520()
    {
        return DialogText.getMessage(963200528).intern();
    }

    public static String text521()
    {
        return DialogText.getMessage(480970180).intern();
    }

    public static String text522()
    {
        return NoticeText.getText(-2132842180).intern();
    }

    public static String text523()
    {
        return PromptText.getButtonText(-54601357).intern();
    }

    public static String text524()
    {
        return ErrorStrings.getLabel(-399148238).intern();
    }

    public static String text525()
    {
        return TitleText.getCaption(-661512282).intern();
    }

    public static String text526()
    {
        return HintStrings.getText(-1481749892).intern();
    }

    public static String text527()
    {
        return ItemText.getLabel(-1038440691).intern();
    }

    public static String text528()
    {
        return ErrorStrings.getLabel(-1180886365).intern();
    }

    public static String text529()
    {
        return TitleText.getCaption(1599306209).intern();
    }

    public static String text530()
    {
        return ErrorStrings.getName(-845955419).intern();
    }

    public static String text531()
    {
        return NoticeText.getLabel(1701013623).intern();
    }

    public static String text532()
    {
        return TextPool.getName(-1623728802).intern();
    }

    public static String text533()
    {
        return LabelText.getWarningText(499447893).intern();
    }

    public static String text534()
    {
        return NoticeText.getName(147519008).intern();
    }

    public static String text535()
    {
        return TitleText.getName(463821569).intern();
    }

    public static String text536()
    {
        return HintStrings.getText(-1514385684).intern();
    }

    public static String text537()
    {
        return TitleText.getLabel(2132529053).intern();
    }

    public static String text538()
    {
        return ErrorStrings.getName(-1537188947).intern();
    }

    public static String text539()
    {
        return LabelText.getText(-1393260393).intern();
    }

    public static String text540()
    {
        return TitleText.getLabel(-1973248065).intern();
    }

    public static String text541()
    {
        return ItemText.getLabel(-2060851287).intern();
    }

    public static String text542()
    {
        return NoticeText.getName(-1975347220).intern();
    }

    public static String text543()
    {
        return HintStrings.getTitle(-430026800).intern();
    }

    public static String text544()
    {
        return TitleText.getText(738477557).intern();
    }

    public static String text545()
    {
        return NoticeText.getName(-874354992).intern();
    }

    public static String text546()
    {
        return HintStrings.getText(605411261).intern();
    }

    public static String text547()
    {
        return TitleText.getText(708754456).intern();
    }

    public static String text548()
    {
        return DialogText.getText(-2075061583).intern();
    }

    public static String text549()
    {
        return NoticeText.getName(1347336505).intern();
    }

    public static String text550()
    {
        return LabelText.getWarningText(1009644734).intern();
    }

    public static String text551()
    {
        return NoticeText.getName(-806474865).intern();
    }

    public static String text552()
    {
        return ItemText.getText(-1664787673).intern();
    }

    public static String text553()
    {
        return NoticeText.getTitle(-1550599681).intern();
    }

    public static String text554()
    {
        return LabelText.getText(393518948).intern();
    }

    /**
     * Same ErrorStrings.getName call and key as text248.
     */
    public static String text555()
    {
        return ErrorStrings.getName(-54601357).intern();
    }

    public static String text556()
    {
        return MessageText.getText(862690580).intern();
    }

    public static String text557()
    {
        return HintStrings.getMessage(-1390909535).intern();
    }

    public static String text558()
    {
        return TitleText.getMessage(-1916124746).intern();
    }

    public static String text559()
    {
        return LabelText.getInfoText(2029477183).intern();
    }

    public static String text560()
    {
        return HintStrings.getName(801935574).intern();
    }

    public static String text561()
    {
        return TitleText.getCaption(-864849682).intern();
    }

    public static String text562()
    {
        return LabelText.getWarningText(566175924).intern();
    }

    public static String text563()
    {
        return TitleText.getText(1699972413).intern();
    }

    public static String text564()
    {
        return ErrorStrings.getText(-193355953).intern();
    }

    public static String text565()
    {
        return ItemText.getName(1864503035).intern();
    }

    /**
     * Third method with this LabelText.getInfoText call and key, after text171 and text415.
     */
    public static String text566()
    {
        return LabelText.getInfoText(762047759).intern();
    }

    public static String text567()
    {
        return NoticeText.getTitle(1072920496).intern();
    }

    public static String text568()
    {
        return ErrorStrings.getLabel(754077475).intern();
    }

    public static String text569()
    {
        return ItemText.getName(-1401703503).intern();
    }

    public static String text570()
    {
        return ItemText.getText(21092926).intern();
    }

    public static String text571()
    {
        return ErrorStrings.getMessage(-1365574461).intern();
    }

    public static String text572()
    {
        return LabelText.getWarningText(-1304356832).intern();
    }

    public static String text573()
    {
        return LabelText.getText(-985997086).intern();
    }

    public static String text574()
    {
        return NoticeText.getText(1299049666).intern();
    }

    public static String text575()
    {
        return NoticeText.getMessage(-954985697).intern();
    }

    public static String text576()
    {
        return NoticeText.getTitle(274747624).intern();
    }

    public static String text577()
    {
        return ItemText.getTitle(-1580636577).intern();
    }

    public static String text578()
    {
        return TextPool.getLabel(-1970343145).intern();
    }

    public static String text579()
    {
        return LabelText.getInfoText(1647165666).intern();
    }

    public static String text580()
    {
        return ErrorStrings.getName(2082821681).intern();
    }

    public static String text581()
    {
        return ItemText.getLabel(1360625198).intern();
    }

    public static String text582()
    {
        return TitleText.getCaption(337297307).intern();
    }

    public static String text583()
    {
        return HintStrings.getTitle(724013366).intern();
    }

    public static String text584()
    {
        return ItemText.getName(-717435839).intern();
    }

    public static String text585()
    {
        return HintStrings.getMessage(141361635).intern();
    }

    public static String text586()
    {
        return HintStrings.getTitle(-2070249811).intern();
    }

    public static String text587()
    {
        return TitleText.getName(1496272031).intern();
    }

    public static String text588()
    {
        return HintStrings.getText(-501722065).intern();
    }

    public static String text589()
    {
        return TitleText.getName(1616394686).intern();
    }

    public static String text590()
    {
        return ItemText.getTitle(1978288522).intern();
    }

    public static String text591()
    {
        return LabelText.getText(-1112913589).intern();
    }

    public static String text592()
    {
        return LabelText.getStatusText(-2075061583).intern();
    }

    public static String text593()
    {
        return TextPool.getLabel(860857858).intern();
    }

    public static String text594()
    {
        return LabelText.getErrorText(1368736689).intern();
    }

    public static String text595()
    {
        return TextPool.getText(-1948448988).intern();
    }

    public static String text596()
    {
        return TitleText.getMessage(605411261).intern();
    }

    public static String text597()
    {
        return ItemText.getMessage(1941966341).intern();
    }

    public static String text598()
    {
        return NoticeText.getMessage(162256060).intern();
    }

    public static String text599()
    {
        return TextPool.getLabel(1363741269).intern();
    }

    public static String text600()
    {
        return NoticeText.getName(1399966828).intern();
    }

    public static String text601()
    {
        return TextPool.getText(-1667427160).intern();
    }

    public static String text602()
    {
        return DialogText.getText(-1302213139).intern();
    }

    public static String text603()
    {
        return LabelText.getWarningText(-1469618729).intern();
    }

    public static String text604()
    {
        return TitleText.getCaption(-790406470).intern();
    }

    public static String text605()
    {
        return TextPool.getText(-1595577255).intern();
    }

    public static String text606()
    {
        return ItemText.getText(-197552569).intern();
    }

    public static String text607()
    {
        return NoticeText.getTitle(367664346).intern();
    }

    public static String text608()
    {
        return ErrorStrings.getText(627475109).intern();
    }

    /**
     * Same NoticeText.getLabel call and key as text122. text883 makes it a third time.
     */
    public static String text609()
    {
        return NoticeText.getLabel(-954985697).intern();
    }

    public static String text610()
    {
        return TextPool.getLabel(22769430).intern();
    }

    public static String text611()
    {
        return LabelText.getInfoText(1589031704).intern();
    }

    public static String text612()
    {
        return HintStrings.getName(-249509256).intern();
    }

    public static String text613()
    {
        return HintStrings.getLabel(-1058427450).intern();
    }

    public static String text614()
    {
        return ErrorStrings.getTitle(2134800214).intern();
    }

    public static String text615()
    {
        return LabelText.getWarningText(1893388089).intern();
    }

    public static String text616()
    {
        return HintStrings.getLabel(698721134).intern();
    }

    public static String text617()
    {
        return NoticeText.getText(-860830648).intern();
    }

    public static String text618()
    {
        return ErrorStrings.getName(1747101370).intern();
    }

    public static String text619()
    {
        return ItemText.getTitle(-155417367).intern();
    }

    public static String text620()
    {
        return ErrorStrings.getText(1968302531).intern();
    }

    public static String text621()
    {
        return ErrorStrings.getName(-1039782108).intern();
    }

    public static String text622()
    {
        return ItemText.getMessage(340950175).intern();
    }

    public static String text623()
    {
        return DialogText.getMessage(-1365996498).intern();
    }

    public static String text624()
    {
        return ErrorStrings.getMessage(-1504520914).intern();
    }

    public static String text625()
    {
        return NoticeText.getMessage(-1032730287).intern();
    }

    public static String text626()
    {
        return TitleText.getName(1893168246).intern();
    }

    public static String text627()
    {
        return LabelText.getStatusText(84606745).intern();
    }

    /**
     * Same LabelText.getWarningText call and key as text26.
     */
    public static String text628()
    {
        return LabelText.getWarningText(-1497542427).intern();
    }

    public static String text629()
    {
        return ItemText.getTitle(-848499866).intern();
    }

    public static String text630()
    {
        return TextPool.getLabel(198689087).intern();
    }

    public static String text631()
    {
        return LabelText.getInfoText(798499158).intern();
    }

    public static String text632()
    {
        return NoticeText.getText(-619967674).intern();
    }

    public static String text633()
    {
        return TextPool.getLabel(-185071844).intern();
    }

    public static String text634()
    {
        return TextPool.getLabel(748783582).intern();
    }

    public static String text635()
    {
        return TitleText.getMessage(492942706).intern();
    }

    public static String text636()
    {
        return NoticeText.getTitle(-763945977).intern();
    }

    public static String text637()
    {
        return ErrorStrings.getLabel(-538977499).intern();
    }

    public static String text638()
    {
        return ErrorStrings.getTitle(98049654).intern();
    }

    public static String text639()
    {
        return NoticeText.getLabel(963200528).intern();
    }

    public static String text640()
    {
        return TextPool.getName(-803011203).intern();
    }

    public static String text641()
    {
        return TextPool.getText(-504059144).intern();
    }

    public static String text642()
    {
        return LabelText.getInfoText(605411261).intern();
    }

    public static String text643()
    {
        return DialogText.getText(759481400).intern();
    }

    public static String text644()
    {
        return ErrorStrings.getText(-434949605).intern();
    }

    public static String text645()
    {
        return LabelText.getInfoText(-539583541).intern();
    }

    public static String text646()
    {
        return ItemText.getLabel(499447893).intern();
    }

    public static String text647()
    {
        return HintStrings.getText(-1742763789).intern();
    }

    public static String text648()
    {
        return TextPool.getText(1615980203).intern();
    }

    public static String text649()
    {
        return TextPool.getName(1164189464).intern();
    }

    public static String text650()
    {
        return HintStrings.getLabel(1932017787).intern();
    }

    public static String text651()
    {
        return TitleText.getText(-460694101).intern();
    }

    public static String text652()
    {
        return LabelText.getInfoText(-72023347).intern();
    }

    public static String text653()
    {
        return TitleText.getName(-1623728802).intern();
    }

    public static String text654()
    {
        return TitleText.getMessage(-449945048).intern();
    }

    public static String text655()
    {
        return TextPool.getText(-2075061583).intern();
    }

    public static String text656()
    {
        return DialogText.getText(-1661580560).intern();
    }

    public static String text657()
    {
        return ErrorStrings.getMessage(1553479656).intern();
    }

    public static String text658()
    {
        return DialogText.getText(-190216688).intern();
    }

    public static String text659()
    {
        return TextPool.getName(-579125749).intern();
    }

    public static String text660()
    {
        return DialogText.getMessage(-1578644611).intern();
    }

    public static String text661()
    {
        return TitleText.getMessage(-1166353726).intern();
    }

    public static String text662()
    {
        return ItemText.getName(-509022384).intern();
    }

    public static String text663()
    {
        return ItemText.getLabel(-1169712358).intern();
    }

    public static String text664()
    {
        return ErrorStrings.getName(-1646979302).intern();
    }

    public static String text665()
    {
        return LabelText.getErrorText(-1447994329).intern();
    }

    public static String text666()
    {
        return LabelText.getErrorText(598582128).intern();
    }

    public static String text667()
    {
        return TitleText.getText(-341167052).intern();
    }

    public static String text668()
    {
        return ErrorStrings.getMessage(1414201292).intern();
    }

    public static String text669()
    {
        return MessageText.getText(175602027).intern();
    }

    public static String text670()
    {
        return TextPool.getLabel(-516426553).intern();
    }

    public static String text671()
    {
        return HintStrings.getLabel(-991874286).intern();
    }

    public static String text672()
    {
        return ItemText.getText(738477557).intern();
    }

    public static String text673()
    {
        return TitleText.getText(-1026436128).intern();
    }

    public static String text674()
    {
        return NoticeText.getName(-1799313310).intern();
    }

    public static String text675()
    {
        return TextPool.getText(-954985697).intern();
    }

    public static String text676()
    {
        return TitleText.getName(-2075061583).intern();
    }

    public static String text677()
    {
        return HintStrings.getTitle(-1550938184).intern();
    }

    public static String text678()
    {
        return HintStrings.getName(1696064324).intern();
    }

    /**
     * Same MessageText.getSummary call and key as text193.
     */
    public static String text679()
    {
        return MessageText.getSummary(-168616918).intern();
    }

    public static String text680()
    {
        return ItemText.getName(-1545877375).intern();
    }

    public static String text681()
    {
        return TextPool.getText(-1883920167).intern();
    }

    public static String text682()
    {
        return NoticeText.getLabel(1703365653).intern();
    }

    public static String text683()
    {
        return ErrorStrings.getLabel(-2141621301).intern();
    }

    public static String text684()
    {
        return TextPool.getText(1561881815).intern();
    }

    public static String text685()
    {
        return TextPool.getName(1875370536).intern();
    }

    public static String text686()
    {
        return ItemText.getMessage(1702351313).intern();
    }

    public static String text687()
    {
        return ErrorStrings.getName(1690666407).intern();
    }

    public static String text688()
    {
        return HintStrings.getText(-1202475479).intern();
    }

    public static String text689()
    {
        return ItemText.getName(1002599663).intern();
    }

    public static String text690()
    {
        return HintStrings.getText(1318594117).intern();
    }

    public static String text691()
    {
        return MessageText.getSummary(-2060851287).intern();
    }

    public static String text692()
    {
        return HintStrings.getMessage(1339150777).intern();
    }

    public static String text693()
    {
        return ErrorStrings.getName(1801065467).intern();
    }

    public static String text694()
    {
        return LabelText.getWarningText(-2060851287).intern();
    }

    public static String text695()
    {
        return ItemText.getName(-768339923).intern();
    }

    public static String text696()
    {
        return LabelText.getWarningText(725866287).intern();
    }

    public static String text697()
    {
        return DialogText.getMessage(-2006211367).intern();
    }

    public static String text698()
    {
        return TextPool.getLabel(-2085058861).intern();
    }

    public static String text699()
    {
        return ItemText.getName(2117194642).intern();
    }

    public static String text700()
    {
        return MessageText.getSummary(1886907825).intern();
    }

    public static String text701()
    {
        return ErrorStrings.getLabel(1096425781).intern();
    }

    public static String text702()
    {
        return ItemText.getName(882811074).intern();
    }

    public static String text703()
    {
        return LabelText.getStatusText(-1968479886).intern();
    }

    public static String text704()
    {
        return ErrorStrings.getName(-1763249854).intern();
    }

    public static String text705()
    {
        return TitleText.getName(1088865530).intern();
    }

    public static String text706()
    {
        return NoticeText.getName(-1208257871).intern();
    }

    public static String text707()
    {
        return TitleText.getMessage(1862106680).intern();
    }

    public static String text708()
    {
        return TitleText.getText(-1060536602).intern();
    }

    public static String text709()
    {
        return NoticeText.getLabel(-943391594).intern();
    }

    public static String text710()
    {
        return PromptText.getButtonText(1119485997).intern();
    }

    public static String text711()
    {
        return TitleText.getMessage(-496405236).intern();
    }

    public static String text712()
    {
        return ItemText.getLabel(-2135026157).intern();
    }

    public static String text713()
    {
        return LabelText.getErrorText(16369384).intern();
    }

    public static String text714()
    {
        return TitleText.getLabel(1593463966).intern();
    }

    public static String text715()
    {
        return NoticeText.getLabel(1796823498).intern();
    }

    public static String text716()
    {
        return ItemText.getText(-1157242894).intern();
    }

    public static String text717()
    {
        return TitleText.getMessage(260691899).intern();
    }

    public static String text718()
    {
        return HintStrings.getMessage(1561601297).intern();
    }

    public static String text719()
    {
        return ItemText.getName(-2086623193).intern();
    }

    public static String text720()
    {
        return ErrorStrings.getTitle(-1948448988).intern();
    }

    public static String text721()
    {
        return LabelText.getStatusText(-299418301).intern();
    }

    public static String text722()
    {
        return HintStrings.getText(1862106680).intern();
    }

    public static String text723()
    {
        return ErrorStrings.getTitle(95577530).intern();
    }

    /**
     * Same PromptText.getButtonText call and key as text523.
     */
    public static String text724()
    {
        return PromptText.getButtonText(-54601357).intern();
    }

    public static String text725()
    {
        return ItemText.getLabel(-1550938184).intern();
    }

    public static String text726()
    {
        return TextPool.getText(-441224152).intern();
    }

    public static String text727()
    {
        return HintStrings.getMessage(-436248381).intern();
    }

    public static String text728()
    {
        return ErrorStrings.getText(1248326297).intern();
    }

    public static String text729()
    {
        return PromptText.getButtonText(499447893).intern();
    }

    public static String text730()
    {
        return NoticeText.getTitle(-1846674877).intern();
    }

    public static String text731()
    {
        return NoticeText.getName(2040772445).intern();
    }

    public static String text732()
    {
        return HintStrings.getMessage(-678486608).intern();
    }

    public static String text733()
    {
        return HintStrings.getName(67525354).intern();
    }

    public static String text734()
    {
        return LabelText.getErrorText(-35220835).intern();
    }

    public static String text735()
    {
        return HintStrings.getMessage(-785153794).intern();
    }

    public static String text736()
    {
        return HintStrings.getTitle(-1763249854).intern();
    }

    public static String text737()
    {
        return ItemText.getTitle(2029477183).intern();
    }

    public static String text738()
    {
        return LabelText.getInfoText(-142033608).intern();
    }

    public static String text739()
    {
        return ItemText.getMessage(-2056607038).intern();
    }

    public static String text740()
    {
        return HintStrings.getTitle(-1848555363).intern();
    }

    public static String text741()
    {
        return TitleText.getLabel(1119485997).intern();
    }

    public static String text742()
    {
        return ErrorStrings.getName(-504059144).intern();
    }

    public static String text743()
    {
        return ItemText.getLabel(-637541330).intern();
    }

    public static String text744()
    {
        return LabelText.getErrorText(277581522).intern();
    }

    public static String text745()
    {
        return ItemText.getTitle(1944392724).intern();
    }

    public static String text746()
    {
        return ItemText.getText(-2070249811).intern();
    }

    public static String text747()
    {
        return ItemText.getName(1132385715).intern();
    }

    /**
     * Same ErrorStrings.getTitle call and key as text440. text3 passes this key to getName and
     * text459 passes it to getLabel, and those are separate entries.
     */
    public static String text748()
    {
        return ErrorStrings.getTitle(1399966828).intern();
    }

    public static String text749()
    {
        return LabelText.getText(246337193).intern();
    }

    public static String text750()
    {
        return LabelText.getInfoText(1699972413).intern();
    }

    public static String text751()
    {
        return LabelText.getErrorText(-1926279214).intern();
    }

    public static String text752()
    {
        return LabelText.getErrorText(-874354992).intern();
    }

    public static String text753()
    {
        return TitleText.getText(1789079810).intern();
    }

    public static String text754()
    {
        return ErrorStrings.getMessage(-1233872624).intern();
    }

    public static String text755()
    {
        return NoticeText.getLabel(1822817123).intern();
    }

    public static String text756()
    {
        return TextPool.getText(-758738309).intern();
    }

    public static String text757()
    {
        return LabelText.getErrorText(-504059144).intern();
    }

    public static String text758()
    {
        return LabelText.getText(-234363857).intern();
    }

    public static String text759()
    {
        return HintStrings.getLabel(-127093868).intern();
    }

    public static String text760()
    {
        return HintStrings.getTitle(-1213294365).intern();
    }

    public static String text761()
    {
        return LabelText.getErrorText(730652846).intern();
    }

    public static String text762()
    {
        return TextPool.getName(-1763249854).intern();
    }

    public static String text763()
    {
        return TextPool.getText(2082821681).intern();
    }

    public static String text764()
    {
        return ItemText.getLabel(1000143921).intern();
    }

    public static String text765()
    {
        return HintStrings.getLabel(2145677449).intern();
    }

    public static String text766()
    {
        return TitleText.getLabel(-1839796942).intern();
    }

    public static String text767()
    {
        return NoticeText.getMessage(-2060851287).intern();
    }

    public static String text768()
    {
        return TitleText.getText(-1007357088).intern();
    }

    public static String text769()
    {
        return ErrorStrings.getTitle(1781604283).intern();
    }

    /**
     * Same ItemText.getName call and key as text719.
     */
    public static String text770()
    {
        return ItemText.getName(-2086623193).intern();
    }

    public static String text771()
    {
        return ErrorStrings.getLabel(-934843247).intern();
    }

    public static String text772()
    {
        return TitleText.getText(-35220835).intern();
    }

    public static String text773()
    {
        return NoticeText.getMessage(-760970238).intern();
    }

    public static String text774()
    {
        return ItemText.getName(-638748377).intern();
    }

    public static String text775()
    {
        return TextPool.getTitle(654307881).intern();
    }

    public static String text776()
    {
        return ErrorStrings.getName(789109554).intern();
    }

    public static String text777()
    {
        return NoticeText.getTitle(1031153652).intern();
    }

    public static String text778()
    {
        return TitleText.getLabel(-954985697).intern();
    }

    public static String text779()
    {
        return ErrorStrings.getLabel(1789079810).intern();
    }

    public static String text780()
    {
        return NoticeText.getLabel(-1763249854).intern();
    }

    public static String text781()
    {
        return ErrorStrings.getName(1758743935).intern();
    }

    public static String text782()
    {
        return TitleText.getCaption(2007033682).intern();
    }

    public static String text783()
    {
        return ErrorStrings.getLabel(-127093868).intern();
    }

    public static String text784()
    {
        return ErrorStrings.getMessage(1672886859).intern();
    }

    public static String text785()
    {
        return TitleText.getText(-501722065).intern();
    }

    public static String text786()
    {
        return TitleText.getText(199721076).intern();
    }

    public static String text787()
    {
        return LabelText.getText(-1515682010).intern();
    }

    public static String text788()
    {
        return TitleText.getMessage(2123293251).intern();
    }

    public static String text789()
    {
        return DialogText.getText(891867580).intern();
    }

    public static String text790()
    {
        return NoticeText.getTitle(-37666588).intern();
    }

    public static String text791()
    {
        return ItemText.getTitle(-1684157894).intern();
    }

    /**
     * Same PromptText.getButtonText call and key as text399.
     */
    public static String text792()
    {
        return PromptText.getButtonText(-211950060).intern();
    }

    public static String text793()
    {
        return ErrorStrings.getMessage(392384784).intern();
    }

    public static String text794()
    {
        return HintStrings.getTitle(762047759).intern();
    }

    public static String text795()
    {
        return LabelText.getWarningText(-684042524).intern();
    }

    public static String text796()
    {
        return ItemText.getTitle(-656154988).intern();
    }

    public static String text797()
    {
        return ErrorStrings.getTitle(-788413215).intern();
    }

    public static String text798()
    {
        return ItemText.getName(169871777).intern();
    }

    public static String text799()
    {
        return LabelText.getInfoText(499447893).intern();
    }

    public static String text800()
    {
        return TextPool.getLabel(-839637345).intern();
    }

    public static String text801()
    {
        return LabelText.getErrorText(469194887).intern();
    }

    public static String text802()
    {
        return HintStrings.getName(-943391594).intern();
    }

    public static String text803()
    {
        return ItemText.getText(1774260579).intern();
    }

    public static String text804()
    {
        return DialogText.getMessage(-539583541).intern();
    }

    public static String text805()
    {
        return HintStrings.getName(-1451290970).intern();
    }

    public static String text806()
    {
        return ItemText.getMessage(-1876306917).intern();
    }

    public static String text807()
    {
        return DialogText.getText(-192280816).intern();
    }

    public static String text808()
    {
        return PromptText.getButtonText(-981017730).intern();
    }

    public static String text809()
    {
        return ErrorStrings.getLabel(-1578644611).intern();
    }

    public static String text810()
    {
        return NoticeText.getMessage(-1302213139).intern();
    }

    public static String text811()
    {
        return NoticeText.getText(847748019).intern();
    }

    public static String text812()
    {
        return NoticeText.getTitle(-1924544603).intern();
    }

    public static String text813()
    {
        return LabelText.getInfoText(-117330962).intern();
    }

    public static String text814()
    {
        return ErrorStrings.getName(-1463906440).intern();
    }

    public static String text815()
    {
        return NoticeText.getMessage(499447893).intern();
    }

    public static String text816()
    {
        return ErrorStrings.getText(-896105752).intern();
    }

    public static String text817()
    {
        return NoticeText.getName(-880933792).intern();
    }

    public static String text818()
    {
        return MessageText.getSummary(-1248094707).intern();
    }

    public static String text819()
    {
        return LabelText.getStatusText(1217174944).intern();
    }

    public static String text820()
    {
        return ErrorStrings.getTitle(-1869551911).intern();
    }

    public static String text821()
    {
        return NoticeText.getMessage(-1169712358).intern();
    }

    public static String text822()
    {
        return NoticeText.getLabel(-208368789).intern();
    }

    public static String text823()
    {
        return HintStrings.getLabel(1496272031).intern();
    }

    public static String text824()
    {
        return TitleText.getText(-1451290970).intern();
    }

    public static String text825()
    {
        return TitleText.getText(1560903754).intern();
    }

    public static String text826()
    {
        return ErrorStrings.getLabel(608570128).intern();
    }

    public static String text827()
    {
        return ErrorStrings.getName(-391646766).intern();
    }

    public static String text828()
    {
        return TitleText.getCaption(-2146837724).intern();
    }

    public static String text829()
    {
        return LabelText.getText(1230582830).intern();
    }

    public static String text830()
    {
        return MessageText.getText(-695419656).intern();
    }

    public static String text831()
    {
        return ItemText.getName(282791366).intern();
    }

    public static String text832()
    {
        return DialogText.getText(199721076).intern();
    }

    public static String text833()
    {
        return ErrorStrings.getLabel(-806474865).intern();
    }

    public static String text834()
    {
        return NoticeText.getName(1031153652).intern();
    }

    public static String text835()
    {
        return TitleText.getName(1091529469).intern();
    }

    public static String text836()
    {
        return TextPool.getText(2091041204).intern();
    }

    public static String text837()
    {
        return ErrorStrings.getMessage(-1876306917).intern();
    }

    public static String text838()
    {
        return DialogText.getText(1795122240).intern();
    }

    public static String text839()
    {
        return ErrorStrings.getMessage(1206907366).intern();
    }

    public static String text840()
    {
        return HintStrings.getText(627475109).intern();
    }

    public static String text841()
    {
        return ItemText.getMessage(993415777).intern();
    }

    public static String text842()
    {
        return MessageText.getText(-1943424816).intern();
    }

    public static String text843()
    {
        return TitleText.getCaption(-434949605).intern();
    }

    public static String text844()
    {
        return NoticeText.getMessage(1399966828).intern();
    }

    public static String text845()
    {
        return HintStrings.getMessage(629048474).intern();
    }

    public static String text846()
    {
        return LabelText.getInfoText(-125200750).intern();
    }

    public static String text847()
    {
        return HintStrings.getMessage(1666226747).intern();
    }

    public static String text848()
    {
        return TitleText.getMessage(1496260511).intern();
    }

    public static String text849()
    {
        return ItemText.getTitle(1795652289).intern();
    }

    public static String text850()
    {
        return ItemText.getTitle(-190216688).intern();
    }

    public static String text851()
    {
        return ItemText.getMessage(81551123).intern();
    }

    public static String text852()
    {
        return ItemText.getLabel(1522527767).intern();
    }

    public static String text853()
    {
        return ItemText.getLabel(282791366).intern();
    }

    public static String text854()
    {
        return MessageText.getText(-496380261).intern();
    }

    public static String text855()
    {
        return TextPool.getLabel(1913068342).intern();
    }

    public static String text856()
    {
        return TextPool.getText(963200528).intern();
    }

    public static String text857()
    {
        return ItemText.getLabel(223227016).intern();
    }

    public static String text858()
    {
        return TextPool.getTitle(643365516).intern();
    }

    public static String text859()
    {
        return HintStrings.getMessage(-1524470320).intern();
    }

    public static String text860()
    {
        return TextPool.getText(1570079180).intern();
    }

    public static String text861()
    {
        return HintStrings.getText(199721076).intern();
    }

    public static String text862()
    {
        return HintStrings.getLabel(1357253989).intern();
    }

    public static String text863()
    {
        return ErrorStrings.getName(-988150422).intern();
    }

    /**
     * Same TitleText.getText call and key as text563.
     */
    public static String text864()
    {
        return TitleText.getText(1699972413).intern();
    }

    public static String text865()
    {
        return NoticeText.getLabel(-1336350326).intern();
    }

    public static String text866()
    {
        return NoticeText.getText(-1316343704).intern();
    }

    public static String text867()
    {
        return ItemText.getLabel(-1210925316).intern();
    }

    public static String text868()
    {
        return ItemText.getMessage(-1481749892).intern();
    }

    public static String text869()
    {
        return LabelText.getInfoText(-637541330).intern();
    }

    public static String text870()
    {
        return ErrorStrings.getText(1699972413).intern();
    }

    public static String text871()
    {
        return MessageText.getSummary(-35220835).intern();
    }

    public static String text872()
    {
        return NoticeText.getTitle(451854729).intern();
    }

    public static String text873()
    {
        return ErrorStrings.getName(1940019480).intern();
    }

    public static String text874()
    {
        return NoticeText.getTitle(-2075061583).intern();
    }

    public static String text875()
    {
        return TextPool.getLabel(-740940297).intern();
    }

    public static String text876()
    {
        return TitleText.getCaption(1710347482).intern();
    }

    public static String text877()
    {
        return ItemText.getMessage(1913221740).intern();
    }

    public static String text878()
    {
        return TitleText.getText(-460916809).intern();
    }

    public static String text879()
    {
        return NoticeText.getTitle(1192383762).intern();
    }

    public static String text880()
    {
        return NoticeText.getMessage(327413498).intern();
    }

    public static String text881()
    {
        return ItemText.getText(178113736).intern();
    }

    public static String text882()
    {
        return TitleText.getMessage(-226095782).intern();
    }

    /**
     * Third method with this NoticeText.getLabel call and key, after text122 and text609.
     */
    public static String text883()
    {
        return NoticeText.getLabel(-954985697).intern();
    }

    /**
     * Repeats text6's call word for word: PromptText.getButtonText with the same key.
     */
    public static String text884()
    {
        return PromptText.getButtonText(605411261).intern();
    }

    public static String text885()
    {
        return TextPool.getName(2108668339).intern();
    }

    public static String text886()
    {
        return TitleText.getName(1646384457).intern();
    }

    public static String text887()
    {
        return TextPool.getLabel(1075601784).intern();
    }

    public static String text888()
    {
        return TextPool.getLabel(-1868256288).intern();
    }

    public static String text889()
    {
        return HintStrings.getName(859199635).intern();
    }

    public static String text890()
    {
        return NoticeText.getName(-1784797835).intern();
    }

    public static String text891()
    {
        return LabelText.getStatusText(-1635176958).intern();
    }

    public static String text892()
    {
        return TextPool.getText(-1935116761).intern();
    }

    public static String text893()
    {
        return HintStrings.getMessage(944150092).intern();
    }

    public static String text894()
    {
        return TextPool.getText(-643676581).intern();
    }

    public static String text895()
    {
        return TitleText.getName(499447893).intern();
    }

    public static String text896()
    {
        return NoticeText.getTitle(1888673886).intern();
    }

    public static String text897()
    {
        return ErrorStrings.getName(48712857).intern();
    }

    /**
     * Same NoticeText.getLabel call and key as text639.
     */
    public static String text898()
    {
        return NoticeText.getLabel(963200528).intern();
    }

    public static String text899()
    {
        return HintStrings.getMessage(-1883920167).intern();
    }

    public static String text900()
    {
        return TitleText.getLabel(214982595).intern();
    }

    public static String text901()
    {
        return HintStrings.getText(2103746291).intern();
    }

    public static String text902()
    {
        return DialogText.getText(205155034).intern();
    }

    public static String text903()
    {
        return NoticeText.getLabel(-1642465122).intern();
    }

    public static String text904()
    {
        return ItemText.getText(-1176805511).intern();
    }

    public static String text905()
    {
        return ErrorStrings.getTitle(-210955586).intern();
    }

    public static String text906()
    {
        return ErrorStrings.getTitle(1241543244).intern();
    }

    public static String text907()
    {
        return DialogText.getMessage(-1302213139).intern();
    }

    public static String text908()
    {
        return ItemText.getLabel(-1957710450).intern();
    }

    public static String text909()
    {
        return ItemText.getMessage(859156065).intern();
    }

    public static String text910()
    {
        return ErrorStrings.getTitle(-127093868).intern();
    }

    public static String text911()
    {
        return MessageText.getSummary(-414553523).intern();
    }

    public static String text912()
    {
        return ItemText.getLabel(-501722065).intern();
    }

    /**
     * Same TitleText.getLabel call and key as text211.
     */
    public static String text913()
    {
        return TitleText.getLabel(1801065467).intern();
    }

    public static String text914()
    {
        return NoticeText.getText(-1940933373).intern();
    }

    public static String text915()
    {
        return TitleText.getName(524575165).intern();
    }

    public static String text916()
    {
        return NoticeText.getName(869028353).intern();
    }

    public static String text917()
    {
        return ItemText.getName(-853244783).intern();
    }

    public static String text918()
    {
        return NoticeText.getText(-760970238).intern();
    }

    public static String text919()
    {
        return ItemText.getTitle(745753791).intern();
    }

    public static String text920()
    {
        return LabelText.getErrorText(-541956874).intern();
    }

    public static String text921()
    {
        return ErrorStrings.getLabel(1814605665).intern();
    }

    public static String text922()
    {
        return TitleText.getCaption(998714161).intern();
    }

    /**
     * Same ItemText.getTitle call and key as text356.
     */
    public static String text923()
    {
        return ItemText.getTitle(762047759).intern();
    }

    public static String text924()
    {
        return NoticeText.getTitle(1126075982).intern();
    }

    public static String text925()
    {
        return NoticeText.getLabel(-758684107).intern();
    }

    public static String text926()
    {
        return ErrorStrings.getMessage(-448607274).intern();
    }

    public static String text927()
    {
        return ErrorStrings.getTitle(-1822406468).intern();
    }

    public static String text928()
    {
        return HintStrings.getLabel(-72032005).intern();
    }

    public static String text929()
    {
        return NoticeText.getLabel(-501722065).intern();
    }

    public static String text930()
    {
        return ItemText.getMessage(1480294268).intern();
    }

    public static String text931()
    {
        return HintStrings.getTitle(-1385228407).intern();
    }

    public static String text932()
    {
        return DialogText.getText(1696064324).intern();
    }

    public static String text933()
    {
        return PromptText.getButtonText(1399966828).intern();
    }

    public static String text934()
    {
        return TitleText.getLabel(1415348887).intern();
    }

    public static String text935()
    {
        return NoticeText.getText(1838731980).intern();
    }

    public static String text936()
    {
        return LabelText.getErrorText(-1333764022).intern();
    }

    public static String text937()
    {
        return LabelText.getWarningText(112443208).intern();
    }

    public static String text938()
    {
        return ItemText.getMessage(998714161).intern();
    }

    public static String text939()
    {
        return TitleText.getCaption(-267174819).intern();
    }

    public static String text940()
    {
        return TitleText.getLabel(1007165491).intern();
    }

    public static String text941()
    {
        return TextPool.getName(10366136).intern();
    }

    public static String text942()
    {
        return HintStrings.getTitle(-2030093683).intern();
    }

    public static String text943()
    {
        return TitleText.getName(605411261).intern();
    }

    public static String text944()
    {
        return LabelText.getErrorText(191155166).intern();
    }

    /**
     * Third method with this TitleText.getText call and key, after text563 and text864.
     */
    public static String text945()
    {
        return TitleText.getText(1699972413).intern();
    }

    public static String text946()
    {
        return NoticeText.getText(1690666407).intern();
    }

    public static String text947()
    {
        return ErrorStrings.getMessage(2007276541).intern();
    }

    public static String text948()
    {
        return LabelText.getInfoText(875093857).intern();
    }

    /**
     * Same ItemText.getName call and key as text831.
     */
    public static String text949()
    {
        return ItemText.getName(282791366).intern();
    }

    public static String text950()
    {
        return HintStrings.getText(-1595577255).intern();
    }

    public static String text951()
    {
        return TextPool.getLabel(-1150064069).intern();
    }

    public static String text952()
    {
        return MessageText.getText(623905677).intern();
    }

    public static String text953()
    {
        return NoticeText.getLabel(1864794226).intern();
    }

    public static String text954()
    {
        return LabelText.getInfoText(234070760).intern();
    }

    public static String text955()
    {
        return DialogText.getText(-124159926).intern();
    }

    public static String text956()
    {
        return HintStrings.getLabel(1189284362).intern();
    }

    public static String text957()
    {
        return ErrorStrings.getMessage(-1302213139).intern();
    }

    public static String text958()
    {
        return NoticeText.getText(-80289739).intern();
    }

    public static String text959()
    {
        return TitleText.getCaption(1759528207).intern();
    }

    public static String text960()
    {
        return NoticeText.getText(305752008).intern();
    }

    public static String text961()
    {
        return TextPool.getTitle(1615980203).intern();
    }

    public static String text962()
    {
        return TextPool.getText(-1642761721).intern();
    }

    public static String text963()
    {
        return ItemText.getTitle(1846275349).intern();
    }

    public static String text964()
    {
        return NoticeText.getMessage(2029477183).intern();
    }

    public static String text965()
    {
        return ItemText.getName(-744578695).intern();
    }

    public static String text966()
    {
        return ItemText.getLabel(-1916124746).intern();
    }

    public static String text967()
    {
        return PromptText.getButtonText(2132529053).intern();
    }

    public static String text968()
    {
        return ItemText.getTitle(1569320321).intern();
    }

    public static String text969()
    {
        return ErrorStrings.getMessage(-934843247).intern();
    }

    public static String text970()
    {
        return TitleText.getLabel(900999529).intern();
    }

    public static String text971()
    {
        return ErrorStrings.getTitle(-1039433455).intern();
    }

    public static String text972()
    {
        return ItemText.getName(-1868727835).intern();
    }

    public static String text973()
    {
        return NoticeText.getName(-472872371).intern();
    }

    public static String text974()
    {
        return ErrorStrings.getText(1011367613).intern();
    }

    public static String text975()
    {
        return TitleText.getMessage(1445979046).intern();
    }

    public static String text976()
    {
        return ItemText.getMessage(-954985697).intern();
    }

    /**
     * Same TitleText.getName call and key as text943.
     */
    public static String text977()
    {
        return TitleText.getName(605411261).intern();
    }

    public static String text978()
    {
        return TextPool.getText(-1098363683).intern();
    }

    public static String text979()
    {
        return TextPool.getTitle(1413517935).intern();
    }

    public static String text980()
    {
        return DialogText.getText(-885062356).intern();
    }

    public static String text981()
    {
        return ItemText.getMessage(-943391594).intern();
    }

    public static String text982()
    {
        return ErrorStrings.getText(-883990341).intern();
    }

    public static String text983()
    {
        return TitleText.getCaption(-509022384).intern();
    }

    public static String text984()
    {
        return LabelText.getText(132768171).intern();
    }

    public static String text985()
    {
        return TitleText.getText(730652846).intern();
    }

    public static String text986()
    {
        return ErrorStrings.getMessage(1850655379).intern();
    }

    public static String text987()
    {
        return ItemText.getLabel(-1366961779).intern();
    }

    public static String text988()
    {
        return ErrorStrings.getName(-802242255).intern();
    }

    public static String text989()
    {
        return TextPool.getLabel(-1644891176).intern();
    }

    public static String text990()
    {
        return HintStrings.getMessage(499447893).intern();
    }

    public static String text991()
    {
        return ItemText.getText(622883223).intern();
    }

    public static String text992()
    {
        return LabelText.getInfoText(-419717404).intern();
    }

    public static String text993()
    {
        return MessageText.getText(1269921491).intern();
    }

    public static String text994()
    {
        return TextPool.getText(199721076).intern();
    }

    public static String text995()
    {
        return ErrorStrings.getText(-1755420041).intern();
    }

    public static String text996()
    {
        return ItemText.getName(1331151149).intern();
    }

    public static String text997()
    {
        return NoticeText.getText(1525338711).intern();
    }

    public static String text998()
    {
        return LabelText.getWarningText(869028353).intern();
    }

    public static String text999()
    {
        return HintStrings.getMessage(766747834).intern();
    }

    public static String text1000()
    {
        return TextPool.getTitle(-954985697).intern();
    }

    public static String text1001()
    {
        return NoticeText.getTitle(-1732387390).intern();
    }

    public static String text1002()
    {
        return LabelText.getStatusText(2088523466).intern();
    }

    public static String text1003()
    {
        return TextPool.getLabel(-1385228407).intern();
    }

    public static String text1004()
    {
        return MessageText.getText(-1480940121).intern();
    }

    public static String text1005()
    {
        return TextPool.getName(-1846674877).intern();
    }

    public static String text1006()
    {
        return HintStrings.getLabel(-1623728802).intern();
    }

    public static String text1007()
    {
        return ErrorStrings.getMessage(2132529053).intern();
    }

    public static String text1008()
    {
        return NoticeText.getTitle(1969351964).intern();
    }

    public static String text1009()
    {
        return HintStrings.getMessage(463393146).intern();
    }

    public static String text1010()
    {
        return ItemText.getText(-954985697).intern();
    }

    public static String text1011()
    {
        return ErrorStrings.getLabel(-1120641095).intern();
    }

    public static String text1012()
    {
        return DialogText.getMessage(-1502164814).intern();
    }

    public static String text1013()
    {
        return TextPool.getTitle(1225134928).intern();
    }

    public static String text1014()
    {
        return ErrorStrings.getText(312820784).intern();
    }

    public static String text1015()
    {
        return NoticeText.getTitle(1657636938).intern();
    }

    public static String text1016()
    {
        return HintStrings.getMessage(1870437103).intern();
    }

    public static String text1017()
    {
        return LabelText.getWarningText(1399966828).intern();
    }

    public static String text1018()
    {
        return ErrorStrings.getMessage(-1352604741).intern();
    }

    public static String text1019()
    {
        return ErrorStrings.getName(364124304).intern();
    }

    public static String text1020()
    {
        return ErrorStrings.getMessage(336100519).intern();
    }

    public static String text1021()
    {
        return TextPool.getName(-1050840462).intern();
    }

    public static String text1022()
    {
        return HintStrings.getName(1975595816).intern();
    }

    public static String text1023()
    {
        return TextPool.getText(-1386019215).intern();
    }

    public static String text1024()
    {
        return ErrorStrings.getMessage(-1078925870).intern();
    }

    public static String text1025()
    {
        return DialogText.getMessage(-424316794).intern();
    }

    public static String text1026()
    {
        return ItemText.getTitle(1119485997).intern();
    }

    public static String text1027()
    {
        return ItemText.getTitle(-1077741679).intern();
    }

    public static String text1028()
    {
        return ErrorStrings.getText(916788932).intern();
    }

    public static String text1029()
    {
        return ItemText.getMessage(605411261).intern();
    }

    public static String text1030()
    {
        return TextPool.getName(-1742763789).intern();
    }

    public static String text1031()
    {
        return DialogText.getMessage(-1084361181).intern();
    }

    public static String text1032()
    {
        return ItemText.getMessage(-1626029877).intern();
    }

    public static String text1033()
    {
        return ErrorStrings.getLabel(-1275411006).intern();
    }

    public static String text1034()
    {
        return ErrorStrings.getTitle(-54601357).intern();
    }

    public static String text1035()
    {
        return TitleText.getCaption(1307247682).intern();
    }

    public static String text1036()
    {
        return TextPool.getLabel(-2142878597).intern();
    }

    public static String text1037()
    {
        return HintStrings.getTitle(-1275411006).intern();
    }

    public static String text1038()
    {
        return ErrorStrings.getMessage(-1663225095).intern();
    }

    public static String text1039()
    {
        return ItemText.getName(-816275366).intern();
    }

    public static String text1040()
    {
        return ItemText.getTitle(631364232).intern();
    }

    public static String text1041()
    {
        return HintStrings.getMessage(-2069427865).intern();
    }

    public static String text1042()
    {
        return NoticeText.getText(-1367809051).intern();
    }

    public static String text1043()
    {
        return NoticeText.getText(90631134).intern();
    }

    public static String text1044()
    {
        return ErrorStrings.getMessage(-1613323379).intern();
    }

    public static String text1045()
    {
        return DialogText.getMessage(762047759).intern();
    }

    public static String text1046()
    {
        return ErrorStrings.getMessage(998023809).intern();
    }

    public static String text1047()
    {
        return LabelText.getInfoText(-259471442).intern();
    }

    public static String text1048()
    {
        return ItemText.getLabel(469655324).intern();
    }

    public static String text1049()
    {
        return HintStrings.getText(511601210).intern();
    }

    public static String text1050()
    {
        return NoticeText.getText(1646384457).intern();
    }

    public static String text1051()
    {
        return HintStrings.getMessage(-845319231).intern();
    }

    public static String text1052()
    {
        return HintStrings.getMessage(916167528).intern();
    }

    public static String text1053()
    {
        return ErrorStrings.getMessage(1044766504).intern();
    }

    public static String text1054()
    {
        return ErrorStrings.getName(916167528).intern();
    }

    public static String text1055()
    {
        return ErrorStrings.getLabel(-1280066354).intern();
    }

    public static String text1056()
    {
        return TextPool.getName(-976437477).intern();
    }

    public static String text1057()
    {
        return MessageText.getSummary(-488617075).intern();
    }

    public static String text1058()
    {
        return TitleText.getName(1035999902).intern();
    }

    public static String text1059()
    {
        return MessageText.getSummary(-1967684385).intern();
    }

    public static String text1060()
    {
        return ErrorStrings.getTitle(1801065467).intern();
    }

    public static String text1061()
    {
        return ItemText.getMessage(-988150422).intern();
    }

    public static String text1062()
    {
        return ErrorStrings.getLabel(1122692072).intern();
    }

    public static String text1063()
    {
        return TitleText.getCaption(-1035969547).intern();
    }

    public static String text1064()
    {
        return HintStrings.getMessage(-956606469).intern();
    }

    public static String text1065()
    {
        return HintStrings.getTitle(199721076).intern();
    }

    public static String text1066()
    {
        return MessageText.getText(-1883920167).intern();
    }

    public static String text1067()
    {
        return NoticeText.getMessage(1308278758).intern();
    }

    public static String text1068()
    {
        return TitleText.getLabel(-109151598).intern();
    }

    public static String text1069()
    {
        return ErrorStrings.getLabel(-1763249854).intern();
    }

    public static String text1070()
    {
        return TextPool.getText(-1417994819).intern();
    }

    public static String text1071()
    {
        return DialogText.getMessage(1299049666).intern();
    }

    public static String text1072()
    {
        return ErrorStrings.getName(-1498712337).intern();
    }

    public static String text1073()
    {
        return DialogText.getText(1258407470).intern();
    }

    public static String text1074()
    {
        return LabelText.getText(-558608963).intern();
    }

    public static String text1075()
    {
        return HintStrings.getLabel(-2075061583).intern();
    }

    public static String text1076()
    {
        return NoticeText.getMessage(1615980203).intern();
    }

    public static String text1077()
    {
        return ItemText.getName(-259502303).intern();
    }

    public static String text1078()
    {
        return ErrorStrings.getText(-1120641095).intern();
    }

    public static String text1079()
    {
        return DialogText.getText(-1098363683).intern();
    }

    public static String text1080()
    {
        return ItemText.getName(-501722065).intern();
    }

    public static String text1081()
    {
        return TextPool.getLabel(432168829).intern();
    }

    public static String text1082()
    {
        return PromptText.getButtonText(-1606113132).intern();
    }

    public static String text1083()
    {
        return TitleText.getText(58115612).intern();
    }

    public static String text1084()
    {
        return NoticeText.getMessage(-1883920167).intern();
    }

    public static String text1085()
    {
        return PromptText.getButtonText(-2124382786).intern();
    }

    public static String text1086()
    {
        return MessageText.getSummary(1330558080).intern();
    }

    public static String text1087()
    {
        return MessageText.getSummary(-2075061583).intern();
    }

    /**
     * Third method in this class, after text51 and text487, with this same ErrorStrings.getName
     * call and key.
     */
    public static String text1088()
    {
        return ErrorStrings.getName(605411261).intern();
    }

    public static String text1089()
    {
        return TextPool.getTitle(2145677449).intern();
    }

    public static String text1090()
    {
        return PromptText.getButtonText(-792440225).intern();
    }

    /**
     * Same TitleText.getMessage call and key as text558.
     */
    public static String text1091()
    {
        return TitleText.getMessage(-1916124746).intern();
    }

    public static String text1092()
    {
        return ErrorStrings.getTitle(1796823498).intern();
    }

    public static String text1093()
    {
        return LabelText.getStatusText(-640403160).intern();
    }

    public static String text1094()
    {
        return TitleText.getMessage(-1883920167).intern();
    }

    public static String text1095()
    {
        return ErrorStrings.getName(-533380192).intern();
    }

    public static String text1096()
    {
        return NoticeText.getTitle(1179022235).intern();
    }

    public static String text1097()
    {
        return HintStrings.getTitle(1789079810).intern();
    }

    public static String text1098()
    {
        return TitleText.getCaption(-13140438).intern();
    }

    public static String text1099()
    {
        return TitleText.getText(1560659192).intern();
    }

    public static String text1100()
    {
        return ErrorStrings.getLabel(-802242255).intern();
    }

    public static String text1101()
    {
        return HintStrings.getText(1299049666).intern();
    }

    public static String text1102()
    {
        return NoticeText.getLabel(-824193215).intern();
    }

    public static String text1103()
    {
        return HintStrings.getLabel(1956229070).intern();
    }

    public static String text1104()
    {
        return TextPool.getTitle(1862106680).intern();
    }

    public static String text1105()
    {
        return NoticeText.getMessage(1598140459).intern();
    }

    public static String text1106()
    {
        return NoticeText.getTitle(263184050).intern();
    }

    public static String text1107()
    {
        return HintStrings.getName(-1877377630).intern();
    }

    public static String text1108()
    {
        return TitleText.getMessage(1459896344).intern();
    }

    public static String text1109()
    {
        return HintStrings.getMessage(769254380).intern();
    }

    public static String text1110()
    {
        return ItemText.getMessage(1408215694).intern();
    }

    public static String text1111()
    {
        return ErrorStrings.getName(2041081751).intern();
    }

    public static String text1112()
    {
        return NoticeText.getLabel(-207391061).intern();
    }

    public static String text1113()
    {
        return TextPool.getTitle(-1765309947).intern();
    }

    public static String text1114()
    {
        return HintStrings.getLabel(1399966828).intern();
    }

    public static String text1115()
    {
        return LabelText.getErrorText(-723693396).intern();
    }

    public static String text1116()
    {
        return TextPool.getText(759481400).intern();
    }

    public static String text1117()
    {
        return NoticeText.getMessage(396433514).intern();
    }

    public static String text1118()
    {
        return ErrorStrings.getText(1888700644).intern();
    }

    public static String text1119()
    {
        return TextPool.getName(422690948).intern();
    }

    public static String text1120()
    {
        return HintStrings.getLabel(-310948309).intern();
    }

    public static String text1121()
    {
        return HintStrings.getMessage(-2075061583).intern();
    }

    public static String text1122()
    {
        return TitleText.getLabel(1525338711).intern();
    }

    public static String text1123()
    {
        return TitleText.getName(869028353).intern();
    }

    public static String text1124()
    {
        return ErrorStrings.getTitle(-50101396).intern();
    }

    public static String text1125()
    {
        return HintStrings.getLabel(605411261).intern();
    }

    public static String text1126()
    {
        return ErrorStrings.getName(1073860312).intern();
    }

    public static String text1127()
    {
        return ErrorStrings.getMessage(1599306209).intern();
    }

    public static String text1128()
    {
        return ItemText.getLabel(1701906273).intern();
    }

    public static String text1129()
    {
        return MessageText.getSummary(-1221948099).intern();
    }

    public static String text1130()
    {
        return HintStrings.getTitle(1975315081).intern();
    }

    public static String text1131()
    {
        return TextPool.getTitle(1796823498).intern();
    }

    public static String text1132()
    {
        return NoticeText.getName(916167528).intern();
    }

    public static String text1133()
    {
        return LabelText.getText(-10661565).intern();
    }

    public static String text1134()
    {
        return NoticeText.getName(277581522).intern();
    }

    public static String text1135()
    {
        return ItemText.getText(1797293911).intern();
    }

    public static String text1136()
    {
        return MessageText.getSummary(-1463182501).intern();
    }

    /**
     * Same ItemText.getLabel call and key as text646. text1355 repeats it a third time.
     */
    public static String text1137()
    {
        return ItemText.getLabel(499447893).intern();
    }

    public static String text1138()
    {
        return DialogText.getMessage(1672886859).intern();
    }

    public static String text1139()
    {
        return HintStrings.getLabel(977677141).intern();
    }

    public static String text1140()
    {
        return HintStrings.getTitle(-275105834).intern();
    }

    public static String text1141()
    {
        return HintStrings.getName(605411261).intern();
    }

    public static String text1142()
    {
        return DialogText.getText(1000739667).intern();
    }

    /**
     * Same TitleText.getName call and key as text895.
     */
    public static String text1143()
    {
        return TitleText.getName(499447893).intern();
    }

    public static String text1144()
    {
        return NoticeText.getMessage(700311144).intern();
    }

    public static String text1145()
    {
        return TitleText.getText(1000739667).intern();
    }

    public static String text1146()
    {
        return ItemText.getName(-1675269696).intern();
    }

    public static String text1147()
    {
        return DialogText.getMessage(609754795).intern();
    }

    public static String text1148()
    {
        return TextPool.getTitle(57095281).intern();
    }

    public static String text1149()
    {
        return NoticeText.getMessage(-1063129009).intern();
    }

    public static String text1150()
    {
        return ErrorStrings.getName(-918929888).intern();
    }

    /**
     * Same NoticeText.getTitle call and key as text874.
     */
    public static String text1151()
    {
        return NoticeText.getTitle(-2075061583).intern();
    }

    public static String text1152()
    {
        return PromptText.getButtonText(2145677449).intern();
    }

    public static String text1153()
    {
        return TitleText.getText(-106270652).intern();
    }

    public static String text1154()
    {
        return LabelText.getStatusText(1610900643).intern();
    }

    public static String text1155()
    {
        return LabelText.getInfoText(-192652033).intern();
    }

    public static String text1156()
    {
        return MessageText.getSummary(-608127060).intern();
    }

    public static String text1157()
    {
        return LabelText.getInfoText(-2114967594).intern();
    }

    public static String text1158()
    {
        return DialogText.getMessage(2147031907).intern();
    }

    public static String text1159()
    {
        return LabelText.getStatusText(-1226493662).intern();
    }

    public static String text1160()
    {
        return LabelText.getStatusText(1189284362).intern();
    }

    public static String text1161()
    {
        return ItemText.getText(1278317193).intern();
    }

    public static String text1162()
    {
        return NoticeText.getMessage(-106270652).intern();
    }

    public static String text1163()
    {
        return TitleText.getLabel(1164189464).intern();
    }

    public static String text1164()
    {
        return TitleText.getCaption(-1451290970).intern();
    }

    public static String text1165()
    {
        return ItemText.getLabel(219936301).intern();
    }

    public static String text1166()
    {
        return ItemText.getText(-845955419).intern();
    }

    public static String text1167()
    {
        return ErrorStrings.getText(1737340828).intern();
    }

    public static String text1168()
    {
        return LabelText.getWarningText(-1998190699).intern();
    }

    public static String text1169()
    {
        return MessageText.getText(84974486).intern();
    }

    public static String text1170()
    {
        return TextPool.getName(637777694).intern();
    }

    public static String text1171()
    {
        return DialogText.getText(-2105416637).intern();
    }

    public static String text1172()
    {
        return LabelText.getWarningText(1246204905).intern();
    }

    public static String text1173()
    {
        return TextPool.getName(-1309084505).intern();
    }

    /**
     * Same NoticeText.getName call and key as text731.
     */
    public static String text1174()
    {
        return NoticeText.getName(2040772445).intern();
    }

    public static String text1175()
    {
        return ItemText.getLabel(2066962098).intern();
    }

    public static String text1176()
    {
        return LabelText.getInfoText(-1140742496).intern();
    }

    public static String text1177()
    {
        return LabelText.getInfoText(745753791).intern();
    }

    public static String text1178()
    {
        return ItemText.getName(1339150777).intern();
    }

    public static String text1179()
    {
        return NoticeText.getText(1134041609).intern();
    }

    public static String text1180()
    {
        return TitleText.getLabel(-802242255).intern();
    }

    public static String text1181()
    {
        return ItemText.getMessage(-576711713).intern();
    }

    public static String text1182()
    {
        return LabelText.getInfoText(-2030093683).intern();
    }

    public static String text1183()
    {
        return ErrorStrings.getLabel(-1853969197).intern();
    }

    public static String text1184()
    {
        return NoticeText.getText(-208368789).intern();
    }

    public static String text1185()
    {
        return LabelText.getWarningText(-554675023).intern();
    }

    public static String text1186()
    {
        return ErrorStrings.getName(898094381).intern();
    }

    public static String text1187()
    {
        return TextPool.getName(-106270652).intern();
    }

    public static String text1188()
    {
        return ItemText.getMessage(-149866872).intern();
    }

    public static String text1189()
    {
        return PromptText.getButtonText(-1080456866).intern();
    }

    public static String text1190()
    {
        return ItemText.getMessage(-35220835).intern();
    }

    public static String text1191()
    {
        return DialogText.getText(1399966828).intern();
    }

    public static String text1192()
    {
        return HintStrings.getName(1278317193).intern();
    }

    public static String text1193()
    {
        return HintStrings.getLabel(120070233).intern();
    }

    public static String text1194()
    {
        return ErrorStrings.getName(-65452594).intern();
    }

    public static String text1195()
    {
        return LabelText.getText(-723841179).intern();
    }

    public static String text1196()
    {
        return ErrorStrings.getLabel(-1663135390).intern();
    }

    public static String text1197()
    {
        return ErrorStrings.getTitle(-1157242894).intern();
    }

    public static String text1198()
    {
        return DialogText.getText(337297307).intern();
    }

    public static String text1199()
    {
        return HintStrings.getText(-1158530350).intern();
    }

    public static String text1200()
    {
        return NoticeText.getTitle(-550896316).intern();
    }

    public static String text1201()
    {
        return PromptText.getButtonText(599827453).intern();
    }

    public static String text1202()
    {
        return NoticeText.getLabel(242171169).intern();
    }

    public static String text1203()
    {
        return LabelText.getInfoText(1343003143).intern();
    }

    public static String text1204()
    {
        return NoticeText.getLabel(-234363857).intern();
    }

    public static String text1205()
    {
        return TitleText.getText(142152894).intern();
    }

    public static String text1206()
    {
        return LabelText.getInfoText(-210955586).intern();
    }

    public static String text1207()
    {
        return ErrorStrings.getText(-576711713).intern();
    }

    public static String text1208()
    {
        return TitleText.getName(-1497542427).intern();
    }

    public static String text1209()
    {
        return ErrorStrings.getMessage(-1610598097).intern();
    }

    public static String text1210()
    {
        return ItemText.getText(1699972413).intern();
    }

    public static String text1211()
    {
        return LabelText.getText(-488617075).intern();
    }

    public static String text1212()
    {
        return LabelText.getInfoText(972475801).intern();
    }

    public static String text1213()
    {
        return TextPool.getLabel(-207391061).intern();
    }

    public static String text1214()
    {
        return TitleText.getName(-509022384).intern();
    }

    public static String text1215()
    {
        return TextPool.getText(983858282).intern();
    }

    public static String text1216()
    {
        return ErrorStrings.getText(1111119438).intern();
    }

    public static String text1217()
    {
        return ItemText.getName(-1139594100).intern();
    }

    public static String text1218()
    {
        return ErrorStrings.getTitle(1116315998).intern();
    }

    public static String text1219()
    {
        return TextPool.getName(-464002916).intern();
    }

    public static String text1220()
    {
        return ErrorStrings.getName(-885387299).intern();
    }

    public static String text1221()
    {
        return NoticeText.getName(-1169712358).intern();
    }

    public static String text1222()
    {
        return TitleText.getCaption(-1061425196).intern();
    }

    public static String text1223()
    {
        return MessageText.getText(1197813151).intern();
    }

    public static String text1224()
    {
        return HintStrings.getText(-175330685).intern();
    }

    public static String text1225()
    {
        return NoticeText.getName(1610900643).intern();
    }

    public static String text1226()
    {
        return ItemText.getMessage(199721076).intern();
    }

    public static String text1227()
    {
        return LabelText.getStatusText(605411261).intern();
    }

    public static String text1228()
    {
        return TextPool.getTitle(1880958781).intern();
    }

    public static String text1229()
    {
        return ErrorStrings.getText(1173779796).intern();
    }

    public static String text1230()
    {
        return NoticeText.getTitle(762047759).intern();
    }

    public static String text1231()
    {
        return HintStrings.getTitle(-1642761721).intern();
    }

    public static String text1232()
    {
        return PromptText.getButtonText(-1576900257).intern();
    }

    public static String text1233()
    {
        return ItemText.getName(90476226).intern();
    }

    public static String text1234()
    {
        return LabelText.getText(801164595).intern();
    }

    public static String text1235()
    {
        return ErrorStrings.getTitle(-1691069417).intern();
    }

    public static String text1236()
    {
        return HintStrings.getName(499447893).intern();
    }

    public static String text1237()
    {
        return NoticeText.getMessage(492942706).intern();
    }

    public static String text1238()
    {
        return ErrorStrings.getLabel(1282981944).intern();
    }

    public static String text1239()
    {
        return NoticeText.getMessage(916167528).intern();
    }

    public static String text1240()
    {
        return NoticeText.getName(-576711713).intern();
    }

    public static String text1241()
    {
        return DialogText.getMessage(-1967684385).intern();
    }

    public static String text1242()
    {
        return ErrorStrings.getText(730652846).intern();
    }

    /**
     * Same TextPool.getName call and key as text130. DialogText.getMessage in text174 takes this
     * key too, but that is another table.
     */
    public static String text1243()
    {
        return TextPool.getName(916167528).intern();
    }

    public static String text1244()
    {
        return ErrorStrings.getName(1481065261).intern();
    }

    public static String text1245()
    {
        return DialogText.getText(1331151149).intern();
    }

    public static String text1246()
    {
        return ErrorStrings.getText(1956229070).intern();
    }

    /**
     * Same TextPool.getLabel call and key as text231.
     */
    public static String text1247()
    {
        return TextPool.getLabel(1278317193).intern();
    }

    public static String text1248()
    {
        return HintStrings.getText(1680507885).intern();
    }

    public static String text1249()
    {
        return TitleText.getMessage(-109151598).intern();
    }

    /**
     * Same ErrorStrings.getTitle call and key as text214.
     */
    public static String text1250()
    {
        return ErrorStrings.getTitle(-864849682).intern();
    }

    public static String text1251()
    {
        return TitleText.getText(-423950125).intern();
    }

    public static String text1252()
    {
        return HintStrings.getText(1585142138).intern();
    }

    public static String text1253()
    {
        return ErrorStrings.getTitle(1711510228).intern();
    }

    public static String text1254()
    {
        return ErrorStrings.getText(91044224).intern();
    }

    public static String text1255()
    {
        return TextPool.getLabel(282791366).intern();
    }

    public static String text1256()
    {
        return TitleText.getMessage(-799731355).intern();
    }

    public static String text1257()
    {
        return LabelText.getWarningText(-1646115682).intern();
    }

    public static String text1258()
    {
        return MessageText.getText(-1895183210).intern();
    }

    public static String text1259()
    {
        return TitleText.getCaption(-1585651222).intern();
    }

    public static String text1260()
    {
        return ErrorStrings.getTitle(1384759549).intern();
    }

    public static String text1261()
    {
        return HintStrings.getTitle(-2025457260).intern();
    }

    public static String text1262()
    {
        return MessageText.getText(-964267346).intern();
    }

    public static String text1263()
    {
        return TextPool.getName(-2075061583).intern();
    }

    public static String text1264()
    {
        return ItemText.getText(435375472).intern();
    }

    public static String text1265()
    {
        return LabelText.getErrorText(1586579272).intern();
    }

    public static String text1266()
    {
        return TitleText.getLabel(-806474865).intern();
    }

    public static String text1267()
    {
        return NoticeText.getName(-1800493118).intern();
    }

    public static String text1268()
    {
        return NoticeText.getText(-1846674877).intern();
    }

    public static String text1269()
    {
        return TextPool.getLabel(1370192416).intern();
    }

    public static String text1270()
    {
        return LabelText.getText(-1280604557).intern();
    }

    /**
     * Same ItemText.getLabel call and key as text541.
     */
    public static String text1271()
    {
        return ItemText.getLabel(-2060851287).intern();
    }

    public static String text1272()
    {
        return ItemText.getText(-2060851287).intern();
    }

    public static String text1273()
    {
        return LabelText.getErrorText(538840059).intern();
    }

    public static String text1274()
    {
        return HintStrings.getLabel(998714161).intern();
    }

    /**
     * Same ItemText.getLabel call and key as text663.
     */
    public static String text1275()
    {
        return ItemText.getLabel(-1169712358).intern();
    }

    public static String text1276()
    {
        return HintStrings.getTitle(1583457612).intern();
    }

    public static String text1277()
    {
        return ErrorStrings.getTitle(-187944033).intern();
    }

    public static String text1278()
    {
        return TitleText.getCaption(960590162).intern();
    }

    public static String text1279()
    {
        return TitleText.getCaption(1459896344).intern();
    }

    public static String text1280()
    {
        return ErrorStrings.getText(-1352604741).intern();
    }

    public static String text1281()
    {
        return ItemText.getLabel(165682988).intern();
    }

    public static String text1282()
    {
        return DialogText.getMessage(1164189464).intern();
    }

    public static String text1283()
    {
        return HintStrings.getText(-504059144).intern();
    }

    public static String text1284()
    {
        return ItemText.getTitle(499447893).intern();
    }

    public static String text1285()
    {
        return TitleText.getName(-1189335188).intern();
    }

    public static String text1286()
    {
        return NoticeText.getMessage(1825312686).intern();
    }

    public static String text1287()
    {
        return TextPool.getName(-1481749892).intern();
    }

    public static String text1288()
    {
        return TextPool.getLabel(-553572275).intern();
    }

    public static String text1289()
    {
        return PromptText.getButtonText(1701013623).intern();
    }

    public static String text1290()
    {
        return NoticeText.getTitle(2071949820).intern();
    }

    public static String text1291()
    {
        return ErrorStrings.getName(-1642761721).intern();
    }

    public static String text1292()
    {
        return NoticeText.getLabel(1031430219).intern();
    }

    public static String text1293()
    {
        return HintStrings.getText(1699972413).intern();
    }

    public static String text1294()
    {
        return ItemText.getLabel(789255816).intern();
    }

    public static String text1295()
    {
        return NoticeText.getName(-1355089654).intern();
    }

    public static String text1296()
    {
        return ItemText.getName(-1542094696).intern();
    }

    public static String text1297()
    {
        return TextPool.getName(-1388040746).intern();
    }

    /**
     * Same LabelText.getWarningText call and key as text533.
     */
    public static String text1298()
    {
        return LabelText.getWarningText(499447893).intern();
    }

    public static String text1299()
    {
        return TextPool.getName(1969351964).intern();
    }

    public static String text1300()
    {
        return HintStrings.getText(-626583220).intern();
    }

    public static String text1301()
    {
        return TitleText.getCaption(-4082193).intern();
    }

    public static String text1302()
    {
        return LabelText.getErrorText(-1880517988).intern();
    }

    public static String text1303()
    {
        return TextPool.getText(-1765309947).intern();
    }

    public static String text1304()
    {
        return NoticeText.getTitle(1906044277).intern();
    }

    public static String text1305()
    {
        return LabelText.getErrorText(-49924674).intern();
    }

    public static String text1306()
    {
        return ItemText.getTitle(-54601357).intern();
    }

    public static String text1307()
    {
        return ErrorStrings.getTitle(71149173).intern();
    }

    public static String text1308()
    {
        return HintStrings.getText(-106270652).intern();
    }

    public static String text1309()
    {
        return ItemText.getTitle(-890754761).intern();
    }

    public static String text1310()
    {
        return DialogText.getMessage(-37666588).intern();
    }

    public static String text1311()
    {
        return HintStrings.getName(369099502).intern();
    }

    /**
     * Same HintStrings.getLabel call and key as text1125.
     */
    public static String text1312()
    {
        return HintStrings.getLabel(605411261).intern();
    }

    public static String text1313()
    {
        return LabelText.getText(2127494075).intern();
    }

    public static String text1314()
    {
        return MessageText.getSummary(-804509034).intern();
    }

    /**
     * Same LabelText.getErrorText call and key as text258.
     */
    public static String text1315()
    {
        return LabelText.getErrorText(-54601357).intern();
    }

    public static String text1316()
    {
        return TitleText.getLabel(-1034357493).intern();
    }

    public static String text1317()
    {
        return DialogText.getText(1260639127).intern();
    }

    public static String text1318()
    {
        return TitleText.getText(-54601357).intern();
    }

    public static String text1319()
    {
        return TitleText.getCaption(1699712761).intern();
    }

    public static String text1320()
    {
        return NoticeText.getName(-1050840462).intern();
    }

    public static String text1321()
    {
        return TextPool.getTitle(568355382).intern();
    }

    public static String text1322()
    {
        return TitleText.getName(-1684157894).intern();
    }

    public static String text1323()
    {
        return TextPool.getLabel(1610900643).intern();
    }

    public static String text1324()
    {
        return NoticeText.getName(1614374625).intern();
    }

    public static String text1325()
    {
        return TextPool.getLabel(661151352).intern();
    }

    public static String text1326()
    {
        return ErrorStrings.getText(-1189335188).intern();
    }

    public static String text1327()
    {
        return NoticeText.getMessage(1167333644).intern();
    }

    public static String text1328()
    {
        return NoticeText.getName(759481400).intern();
    }

    public static String text1329()
    {
        return NoticeText.getLabel(-1468391228).intern();
    }

    public static String text1330()
    {
        return HintStrings.getTitle(-729869658).intern();
    }

    public static String text1331()
    {
        return ErrorStrings.getLabel(1011367613).intern();
    }

    public static String text1332()
    {
        return TitleText.getName(983858282).intern();
    }

    public static String text1333()
    {
        return ErrorStrings.getLabel(-557617785).intern();
    }

    public static String text1334()
    {
        return ErrorStrings.getName(1587496166).intern();
    }

    public static String text1335()
    {
        return ItemText.getMessage(-554420484).intern();
    }

    public static String text1336()
    {
        return ErrorStrings.getMessage(-794058187).intern();
    }

    public static String text1337()
    {
        return TextPool.getLabel(2145677449).intern();
    }

    public static String text1338()
    {
        return LabelText.getErrorText(199692469).intern();
    }

    public static String text1339()
    {
        return TitleText.getCaption(-1958976617).intern();
    }

    public static String text1340()
    {
        return ItemText.getLabel(-142033608).intern();
    }

    public static String text1341()
    {
        return NoticeText.getMessage(1406440625).intern();
    }

    public static String text1342()
    {
        return ErrorStrings.getLabel(-893856367).intern();
    }

    public static String text1343()
    {
        return ItemText.getText(2132529053).intern();
    }

    public static String text1344()
    {
        return HintStrings.getLabel(369099502).intern();
    }

    public static String text1345()
    {
        return NoticeText.getMessage(1496272031).intern();
    }

    public static String text1346()
    {
        return ErrorStrings.getTitle(1716690646).intern();
    }

    public static String text1347()
    {
        return DialogText.getMessage(1880958781).intern();
    }

    public static String text1348()
    {
        return NoticeText.getText(-453796066).intern();
    }

    public static String text1349()
    {
        return ErrorStrings.getText(-1497542427).intern();
    }

    public static String text1350()
    {
        return ItemText.getName(199896754).intern();
    }

    public static String text1351()
    {
        return TitleText.getLabel(-768786699).intern();
    }

    public static String text1352()
    {
        return LabelText.getInfoText(153144754).intern();
    }

    public static String text1353()
    {
        return LabelText.getStatusText(-1993687824).intern();
    }

    public static String text1354()
    {
        return ItemText.getMessage(908085346).intern();
    }

    /**
     * Third method with this ItemText.getLabel call and key, after text646 and text1137.
     */
    public static String text1355()
    {
        return ItemText.getLabel(499447893).intern();
    }

    public static String text1356()
    {
        return LabelText.getInfoText(1475564329).intern();
    }

    public static String text1357()
    {
        return TitleText.getLabel(1525338711).intern();
    }

    public static String text1358()
    {
        return ErrorStrings.getMessage(762047759).intern();
    }

    public static String text1359()
    {
        return LabelText.getErrorText(1781604283).intern();
    }

    public static String text1360()
    {
        return ErrorStrings.getLabel(1368736689).intern();
    }

    public static String text1361()
    {
        return MessageText.getText(201675100).intern();
    }

    public static String text1362()
    {
        return MessageText.getText(-1763249854).intern();
    }

    /**
     * Same HintStrings.getLabel call and key as text38.
     */
    public static String text1363()
    {
        return HintStrings.getLabel(499447893).intern();
    }

    public static String text1364()
    {
        return ErrorStrings.getMessage(1647309739).intern();
    }

    public static String text1365()
    {
        return LabelText.getText(496043795).intern();
    }

    public static String text1366()
    {
        return ItemText.getText(1019192426).intern();
    }

    public static String text1367()
    {
        return DialogText.getMessage(568355382).intern();
    }

    public static String text1368()
    {
        return NoticeText.getText(1293875219).intern();
    }

    public static String text1369()
    {
        return TitleText.getName(1272805157).intern();
    }

    public static String text1370()
    {
        return HintStrings.getLabel(1011367613).intern();
    }

    public static String text1371()
    {
        return TitleText.getName(-1286025810).intern();
    }

    public static String text1372()
    {
        return LabelText.getText(-1035969547).intern();
    }

    public static String text1373()
    {
        return TextPool.getText(-539583541).intern();
    }

    public static String text1374()
    {
        return NoticeText.getText(-1174403002).intern();
    }

    public static String text1375()
    {
        return ErrorStrings.getMessage(1913301007).intern();
    }

    public static String text1376()
    {
        return TextPool.getText(-234363857).intern();
    }

    public static String text1377()
    {
        return TextPool.getTitle(869028353).intern();
    }

    public static String text1378()
    {
        return TitleText.getName(1696195250).intern();
    }

    public static String text1379()
    {
        return HintStrings.getMessage(-1515085627).intern();
    }

    /**
     * Same HintStrings.getText call and key as text588.
     */
    public static String text1380()
    {
        return HintStrings.getText(-501722065).intern();
    }

    public static String text1381()
    {
        return MessageText.getSummary(-1939125472).intern();
    }

    public static String text1382()
    {
        return NoticeText.getMessage(-1568517743).intern();
    }

    public static String text1383()
    {
        return ItemText.getText(-497224092).intern();
    }

    public static String text1384()
    {
        return ItemText.getName(2041081751).intern();
    }

    public static String text1385()
    {
        return LabelText.getWarningText(81551123).intern();
    }

    public static String text1386()
    {
        return ErrorStrings.getText(751263018).intern();
    }

    public static String text1387()
    {
        return LabelText.getStatusText(-4082193).intern();
    }

    public static String text1388()
    {
        return ItemText.getTitle(-330175466).intern();
    }

    /**
     * Same NoticeText.getTitle call and key as text1106.
     */
    public static String text1389()
    {
        return NoticeText.getTitle(263184050).intern();
    }

    public static String text1390()
    {
        return ItemText.getTitle(1399966828).intern();
    }

    public static String text1391()
    {
        return HintStrings.getName(1546193841).intern();
    }

    public static String text1392()
    {
        return HintStrings.getMessage(-576711713).intern();
    }

    public static String text1393()
    {
        return HintStrings.getMessage(-1481749892).intern();
    }

    public static String text1394()
    {
        return TitleText.getText(499447893).intern();
    }

    public static String text1395()
    {
        return HintStrings.getText(-981017730).intern();
    }

    public static String text1396()
    {
        return LabelText.getText(-2044670641).intern();
    }

    public static String text1397()
    {
        return ItemText.getLabel(-1302213139).intern();
    }

    public static String text1398()
    {
        return DialogText.getMessage(-120966200).intern();
    }

    public static String text1399()
    {
        return ErrorStrings.getText(-1691069417).intern();
    }

    public static String text1400()
    {
        return ErrorStrings.getLabel(1476070928).intern();
    }

    public static String text1401()
    {
        return TextPool.getLabel(1269516171).intern();
    }

    public static String text1402()
    {
        return ItemText.getText(-54601357).intern();
    }

    public static String text1403()
    {
        return LabelText.getText(1182261166).intern();
    }

    public static String text1404()
    {
        return HintStrings.getName(-2143037022).intern();
    }

    public static String text1405()
    {
        return NoticeText.getMessage(1501839100).intern();
    }

    public static String text1406()
    {
        return LabelText.getInfoText(-717435839).intern();
    }

    public static String text1407()
    {
        return NoticeText.getTitle(659739933).intern();
    }

    /**
     * Same MessageText.getSummary call and key as text691.
     */
    public static String text1408()
    {
        return MessageText.getSummary(-2060851287).intern();
    }

    public static String text1409()
    {
        return TextPool.getName(-2070249811).intern();
    }

    public static String text1410()
    {
        return ErrorStrings.getName(-1610150017).intern();
    }

    public static String text1411()
    {
        return TextPool.getTitle(2019494046).intern();
    }

    public static String text1412()
    {
        return NoticeText.getText(1268224892).intern();
    }

    public static String text1413()
    {
        return HintStrings.getLabel(762047759).intern();
    }

    public static String text1414()
    {
        return ItemText.getLabel(1044766504).intern();
    }

    public static String text1415()
    {
        return NoticeText.getName(762047759).intern();
    }

    public static String text1416()
    {
        return HintStrings.getLabel(-1114170511).intern();
    }

    public static String text1417()
    {
        return TitleText.getName(2020026745).intern();
    }

    public static String text1418()
    {
        return TitleText.getName(-1679273452).intern();
    }

    public static String text1419()
    {
        return ItemText.getLabel(-1645118635).intern();
    }

    public static String text1420()
    {
        return LabelText.getStatusText(-673700233).intern();
    }

    public static String text1421()
    {
        return MessageText.getText(-643676581).intern();
    }

    public static String text1422()
    {
        return NoticeText.getTitle(-867282363).intern();
    }

    public static String text1423()
    {
        return TextPool.getText(476420162).intern();
    }

    public static String text1424()
    {
        return LabelText.getInfoText(-501722065).intern();
    }

    public static String text1425()
    {
        return LabelText.getText(-2073620907).intern();
    }

    public static String text1426()
    {
        return LabelText.getInfoText(-1763249854).intern();
    }

    public static String text1427()
    {
        return DialogText.getMessage(-1948448988).intern();
    }

    public static String text1428()
    {
        return NoticeText.getName(-253950370).intern();
    }

    public static String text1429()
    {
        return HintStrings.getName(-927655920).intern();
    }

    public static String text1430()
    {
        return TextPool.getLabel(-374222309).intern();
    }

    public static String text1431()
    {
        return HintStrings.getLabel(1696064324).intern();
    }

    public static String text1432()
    {
        return ItemText.getName(1168469068).intern();
    }

    public static String text1433()
    {
        return NoticeText.getText(-1008958602).intern();
    }

    public static String text1434()
    {
        return TextPool.getName(-2060851287).intern();
    }

    public static String text1435()
    {
        return MessageText.getText(-187944033).intern();
    }

    public static String text1436()
    {
        return MessageText.getText(1761232901).intern();
    }

    public static String text1437()
    {
        return LabelText.getText(-1642761721).intern();
    }

    public static String text1438()
    {
        return DialogText.getMessage(1189284362).intern();
    }

    public static String text1439()
    {
        return TextPool.getName(1342307921).intern();
    }

    public static String text1440()
    {
        return ItemText.getTitle(1822170620).intern();
    }

    public static String text1441()
    {
        return DialogText.getMessage(-1367118800).intern();
    }

    public static String text1442()
    {
        return TitleText.getName(2040772445).intern();
    }

    public static String text1443()
    {
        return TitleText.getMessage(963503676).intern();
    }

    public static String text1444()
    {
        return ErrorStrings.getName(595995764).intern();
    }

    public static String text1445()
    {
        return HintStrings.getMessage(-106270652).intern();
    }

    public static String text1446()
    {
        return ItemText.getText(199721076).intern();
    }

    public static String text1447()
    {
        return ItemText.getText(1780215352).intern();
    }

    public static String text1448()
    {
        return TitleText.getLabel(-1169712358).intern();
    }

    public static String text1449()
    {
        return ErrorStrings.getText(-608127060).intern();
    }

    public static String text1450()
    {
        return MessageText.getText(-990901551).intern();
    }

    public static String text1451()
    {
        return LabelText.getInfoText(-94404918).intern();
    }

    public static String text1452()
    {
        return DialogText.getMessage(-1676490803).intern();
    }

    public static String text1453()
    {
        return TextPool.getText(-1169712358).intern();
    }

    public static String text1454()
    {
        return NoticeText.getLabel(-190216688).intern();
    }

    public static String text1455()
    {
        return HintStrings.getText(1781604283).intern();
    }

    public static String text1456()
    {
        return ErrorStrings.getText(499447893).intern();
    }

    public static String text1457()
    {
        return LabelText.getWarningText(1352660462).intern();
    }

    public static String text1458()
    {
        return HintStrings.getText(531509045).intern();
    }

    public static String text1459()
    {
        return NoticeText.getTitle(1087893594).intern();
    }

    public static String text1460()
    {
        return ItemText.getLabel(2093409776).intern();
    }

    public static String text1461()
    {
        return TitleText.getLabel(-619967674).intern();
    }

    public static String text1462()
    {
        return TitleText.getText(-2021321535).intern();
    }

    public static String text1463()
    {
        return ErrorStrings.getTitle(-85142334).intern();
    }

    public static String text1464()
    {
        return TitleText.getLabel(860857858).intern();
    }

    public static String text1465()
    {
        return ItemText.getLabel(1238956803).intern();
    }

    public static String text1466()
    {
        return TitleText.getMessage(-381200275).intern();
    }

    public static String text1467()
    {
        return LabelText.getErrorText(-1642761721).intern();
    }

    public static String text1468()
    {
        return TitleText.getLabel(1046048276).intern();
    }

    public static String text1469()
    {
        return ItemText.getText(759481400).intern();
    }

    public static String text1470()
    {
        return ItemText.getLabel(685773459).intern();
    }

    public static String text1471()
    {
        return NoticeText.getMessage(-2132842180).intern();
    }

    public static String text1472()
    {
        return HintStrings.getText(1801065467).intern();
    }

    public static String text1473()
    {
        return ItemText.getTitle(-1158530350).intern();
    }

    public static String text1474()
    {
        return ItemText.getName(360279340).intern();
    }

    public static String text1475()
    {
        return NoticeText.getTitle(-858584438).intern();
    }

    public static String text1476()
    {
        return TitleText.getLabel(-125200750).intern();
    }

    public static String text1477()
    {
        return ItemText.getMessage(995609349).intern();
    }

    public static String text1478()
    {
        return LabelText.getInfoText(1504671995).intern();
    }

    public static String text1479()
    {
        return MessageText.getSummary(-643676581).intern();
    }

    public static String text1480()
    {
        return DialogText.getMessage(1699972413).intern();
    }

    public static String text1481()
    {
        return HintStrings.getLabel(205119436).intern();
    }

    public static String text1482()
    {
        return ErrorStrings.getTitle(-390816795).intern();
    }

    public static String text1483()
    {
        return NoticeText.getMessage(-506120447).intern();
    }

    public static String text1484()
    {
        return PromptText.getButtonText(-249173478).intern();
    }

    public static String text1485()
    {
        return ItemText.getTitle(435375472).intern();
    }

    public static String text1486()
    {
        return LabelText.getErrorText(948766443).intern();
    }

    public static String text1487()
    {
        return NoticeText.getName(-1242006554).intern();
    }

    public static String text1488()
    {
        return TitleText.getMessage(-576711713).intern();
    }

    public static String text1489()
    {
        return DialogText.getText(911487337).intern();
    }

    public static String text1490()
    {
        return ErrorStrings.getMessage(-1189740765).intern();
    }

    public static String text1491()
    {
        return DialogText.getMessage(1100200663).intern();
    }

    public static String text1492()
    {
        return ItemText.getLabel(-1166353726).intern();
    }

    public static String text1493()
    {
        return TextPool.getLabel(-2125319100).intern();
    }

    public static String text1494()
    {
        return NoticeText.getMessage(112443208).intern();
    }

    public static String text1495()
    {
        return TitleText.getCaption(-434949605).intern();
    }

    public static String text1496()
    {
        return HintStrings.getName(1868156896).intern();
    }

    public static String text1497()
    {
        return DialogText.getText(329779569).intern();
    }

    public static String text1498()
    {
        return ItemText.getText(-1592038640).intern();
    }

    public static String text1499()
    {
        return TextPool.getLabel(1541738320).intern();
    }

    public static String text1500()
    {
        return ErrorStrings.getText(-1050840462).intern();
    }

    public static String text1501()
    {
        return ErrorStrings.getMessage(-1659961451).intern();
    }

    public static String text1502()
    {
        return ItemText.getTitle(963200528).intern();
    }

    public static String text1503()
    {
        return PromptText.getButtonText(188628987).intern();
    }

    public static String text1504()
    {
        return ErrorStrings.getText(1637101698).intern();
    }

    public static String text1505()
    {
        return ItemText.getLabel(725866287).intern();
    }

    public static String text1506()
    {
        return TextPool.getTitle(-1000271291).intern();
    }

    public static String text1507()
    {
        return TitleText.getText(1801065467).intern();
    }

    public static String text1508()
    {
        return TextPool.getTitle(1290407340).intern();
    }

    public static String text1509()
    {
        return LabelText.getStatusText(1391656111).intern();
    }

    public static String text1510()
    {
        return ErrorStrings.getLabel(-35463189).intern();
    }

    public static String text1511()
    {
        return TextPool.getName(-37666588).intern();
    }

    public static String text1512()
    {
        return ErrorStrings.getName(-118144013).intern();
    }

    public static String text1513()
    {
        return HintStrings.getText(-116806488).intern();
    }

    /**
     * Same NoticeText.getName call and key as text1240.
     */
    public static String text1514()
    {
        return NoticeText.getName(-576711713).intern();
    }

    public static String text1515()
    {
        return LabelText.getWarningText(1858196377).intern();
    }

    public static String text1516()
    {
        return HintStrings.getName(-1136810360).intern();
    }

    public static String text1517()
    {
        return TitleText.getCaption(476284700).intern();
    }

    public static String text1518()
    {
        return NoticeText.getName(-125200750).intern();
    }

    public static String text1519()
    {
        return ErrorStrings.getText(153144754).intern();
    }

    public static String text1520()
    {
        return MessageText.getText(255441748).intern();
    }

    public static String text1521()
    {
        return LabelText.getText(1322538482).intern();
    }

    public static String text1522()
    {
        return ItemText.getName(-70431143).intern();
    }

    public static String text1523()
    {
        return DialogText.getText(-35220835).intern();
    }

    public static String text1524()
    {
        return ItemText.getTitle(-802418432).intern();
    }

    public static String text1525()
    {
        return HintStrings.getMessage(-660965711).intern();
    }

    public static String text1526()
    {
        return ErrorStrings.getName(-1822406468).intern();
    }

    public static String text1527()
    {
        return LabelText.getErrorText(-501722065).intern();
    }

    public static String text1528()
    {
        return DialogText.getText(1474402803).intern();
    }

    public static String text1529()
    {
        return TitleText.getLabel(-1481749892).intern();
    }

    /**
     * Same LabelText.getWarningText call and key as text334.
     */
    public static String text1530()
    {
        return LabelText.getWarningText(2041081751).intern();
    }

    public static String text1531()
    {
        return TextPool.getLabel(762047759).intern();
    }

    public static String text1532()
    {
        return ErrorStrings.getMessage(1384759549).intern();
    }

    public static String text1533()
    {
        return NoticeText.getTitle(-336579586).intern();
    }

    public static String text1534()
    {
        return NoticeText.getName(948766443).intern();
    }

    public static String text1535()
    {
        return TitleText.getText(1397615370).intern();
    }

    public static String text1536()
    {
        return MessageText.getText(1545228743).intern();
    }

    public static String text1537()
    {
        return TextPool.getTitle(1011563395).intern();
    }

    public static String text1538()
    {
        return HintStrings.getLabel(-2030093683).intern();
    }

    public static String text1539()
    {
        return ErrorStrings.getName(119045727).intern();
    }

    public static String text1540()
    {
        return LabelText.getErrorText(-1645118635).intern();
    }

    public static String text1541()
    {
        return ItemText.getMessage(-139841670).intern();
    }

    public static String text1542()
    {
        return TextPool.getText(605411261).intern();
    }

    public static String text1543()
    {
        return MessageText.getText(1299049666).intern();
    }

    public static String text1544()
    {
        return HintStrings.getName(-1339243333).intern();
    }

    public static String text1545()
    {
        return ErrorStrings.getMessage(-1623728802).intern();
    }

    public static String text1546()
    {
        return HintStrings.getTitle(394959334).intern();
    }

    public static String text1547()
    {
        return NoticeText.getMessage(-86346230).intern();
    }

    public static String text1548()
    {
        return TextPool.getName(-340375517).intern();
    }

    public static String text1549()
    {
        return HintStrings.getMessage(1960777716).intern();
    }

    public static String text1550()
    {
        return LabelText.getErrorText(-828309811).intern();
    }

    public static String text1551()
    {
        return HintStrings.getName(-863001352).intern();
    }

    public static String text1552()
    {
        return MessageText.getSummary(1888673886).intern();
    }

    public static String text1553()
    {
        return ItemText.getText(873907139).intern();
    }

    public static String text1554()
    {
        return LabelText.getStatusText(499447893).intern();
    }

    public static String text1555()
    {
        return TextPool.getName(-1361974275).intern();
    }

    public static String text1556()
    {
        return PromptText.getButtonText(-608127060).intern();
    }

    public static String text1557()
    {
        return ItemText.getLabel(1680507885).intern();
    }

    public static String text1558()
    {
        return LabelText.getWarningText(1182261166).intern();
    }

    public static String text1559()
    {
        return NoticeText.getName(-927196126).intern();
    }

    public static String text1560()
    {
        return TitleText.getCaption(1361058188).intern();
    }

    public static String text1561()
    {
        return HintStrings.getLabel(1282981944).intern();
    }

    public static String text1562()
    {
        return PromptText.getButtonText(-845319231).intern();
    }

    public static String text1563()
    {
        return LabelText.getWarningText(1278317193).intern();
    }

    public static String text1564()
    {
        return TextPool.getName(-1839796942).intern();
    }

    public static String text1565()
    {
        return LabelText.getWarningText(1220057247).intern();
    }

    // Key accessors: each returns the literal its callers need.

    public static String accentPattern() {
        // In java.util.regex syntax, \p{InCombiningDiacriticalMarks} matches any character in the
        // Unicode Combining Diacritical Marks block, U+0300 to U+036F. The + makes one match cover
        // a whole run of stacked marks. It matches only separate combining marks, so text has to
        // be in decomposed form first: a precomposed letter such as é only loses its accent after
        // decomposition. The doubled backslash in the source becomes a single backslash in the
        // pattern.
        return "\\p{InCombiningDiacriticalMarks}+";
    }

    public static String accountInfoLogTag() {
        return "GET_ACCOUNT_INFO_TAG";
    }

    public static String accountInfoPid() {
        // Lower case and worded differently from accountInfoLogTag, so the two literals cannot be
        // swapped wherever exact string equality decides a match.
        return "get_od_account_info_tag";
    }

    public static String addAddressLogTag() {
        return "ADD_OD_ADDRESS";
    }

    public static String addDeliveryAddressPid() {
        return "put_add_delivery_address_tag";
    }

    public static String addressSeparator() {
        // A comma and then one space, the same literal as timeDateSeparator; joining "A" and "B"
        // with it gives "A, B".
        return ", ";
    }

    public static String amountButtonIdType() {
        // The same two-letter "id" literal is returned by belowTextIdType and schemeIdKey.
        return "id";
    }

    public static String amountKey() {
        return "amount";
    }

    public static String modalDialogTag() {
        return "Modelpoup";
    }

    /**
     * The same "$" as currencySymbol. Here it is plain text to put in front: "$" + "20" gives
     * "$20". Passed to a regex method such as replaceAll or split, "$" would act as an
     * end-of-input anchor and not match a dollar sign.
     */
    public static String autoReloadLabelPrefix() {
        return "$";
    }

    public static String availableOnlineKey() {
        return "availableOnline";
    }

    public static String balanceFlagKey() {
        return "success";
    }

    public static String balanceKey() {
        return "balance";
    }

    public static String balanceTextKey() {
        return "message";
    }

    public static String basketIdKey() {
        // Identical to getPreferenceKey. String keys compare case-sensitively, so "basketid" or
        // "BasketId" would be a different key.
        return "BasketID";
    }

    public static String belowTextIdType() {
        return "id";
    }

    public static String belowTextName1() {
        // The same literal as savedThresholdTextName1.
        return "autoRechargeBalanceBelowAmountTextView1";
    }

    public static String belowTextName2() {
        return "autoRechargeBalanceBelowAmountTextView2";
    }

    public static String billingAccountsKey() {
        return "accounts";
    }

    public static String billingMethodKey() {
        return "billingmethod";
    }

    public static String cardDetailsPrefKey() {
        return "CardDetails";
    }

    public static String cardInfoKey() {
        return "CardInfo";
    }

    public static String circleAmountButtonName1() {
        return "autoRechargeAmountButton1";
    }

    public static String confirmButtonColorMarker() {
        return "@0";
    }

    public static String creditCardBillingMethod() {
        return "creditcardonfile";
    }

    public static String curbsideType() {
        return "curbside";
    }

    public static String currencySymbol() {
        return "$";
    }

    public static String customQuestionLabelPrefix() {
        return "custom";
    }

    public static String deliveryMode() {
        return "delivery";
    }

    public static String descriptionKey() {
        return "description";
    }

    public static String dialogPreferenceKey() {
        return "dialog_Shown";
    }

    public static String dineInMode() {
        return "drivethru";
    }

    public static String disabledScanOptionKey() {
        // Shares the dotted "io.card.payment." prefix with scanOptionKey. The whole dotted string
        // is the key, so case and every dot must match exactly.
        return "io.card.payment.suppressManual";
    }

    public static String dispatchAddressErrorPid() {
        return "put_add_dispatch_address_tag";
    }

    public static String dispatchAddressPid() {
        // Returns the same literal as dispatchAddressErrorPid, so the two are equal under equals()
        // and, being literals, the same interned instance.
        return "put_add_dispatch_address_tag";
    }

    public static String favoriteStoreField() {
        return "favoriteStore";
    }

    public static String setupInflaterServiceName() {
        // The same literal as resumeInflaterServiceName.
        return "layout_inflater";
    }

    public static String fieldsKey() {
        return "fields";
    }

    public static String fovDataListTag() {
        return "layout/fov_data_list_0";
    }

    public static String fullAddressCollectionKey() {
        return "supportsfulladdresscollection";
    }

    public static String getCardNumberLabel() {
        // Has no trailing space, so the text after it needs its own leading space: "Card ending
        // in" + " " + "1234" gives "Card ending in 1234", while direct concatenation gives "Card
        // ending in1234".
        return "Card ending in";
    }

    public static String getDecimalSeparator() {
        // A regex that matches one literal dot, the same as getSplitSeparator.
        // "12.50".split("\\.") yields ["12", "50"]. An unescaped "." matches every character, and
        // split would then drop all the empty pieces and return an empty array.
        return "\\.";
    }

    public static String getDefaultTipValue() {
        // A string, not a number. Integer.parseInt("0") and new BigDecimal("0") both read it as
        // zero.
        return "0";
    }

    public static String getDollarsSeparatorText() {
        // Has spaces on both sides. With getFractionSuffix, "12" + " dollars and " + "50" + "
        // cents" reads "12 dollars and 50 cents".
        return " dollars and ";
    }

    public static String getFractionSuffix() {
        // The leading space keeps the unit apart from the number before it: "50" + " cents" gives
        // "50 cents".
        return " cents";
    }

    public static String getLogTag() {
        return "EmbeddedBrowser.onResume";
    }

    public static String getPreferenceKey() {
        // The same "BasketID" literal as basketIdKey.
        return "BasketID";
    }

    public static String getRateUsPopNavigationKey() {
        return "rateUsPopNavigation";
    }

    public static String getSplitSeparator() {
        // The same escaped-dot regex as getDecimalSeparator: a literal "." here would match every
        // character.
        return "\\.";
    }

    public static String getTitleKey() {
        return "switchTitle";
    }

    public static String hiddenMetadataKey() {
        return "hidden";
    }

    public static String initServiceNullMessage() {
        return "Cannot return null from a non-@Nullable @Provides method";
    }

    public static String inputTypeSecondary() {
        // The same "quantity" literal as openDiningCategoryType.
        return "quantity";
    }

    public static String itemName() {
        // The same "name" literal as nameKey.
        return "name";
    }

    public static String resumeInflaterServiceName() {
        return "layout_inflater";
    }

    public static String laterTimeInputPattern() {
        // Date-time pattern letters: yyyy is the year, MM the month 01 to 12, dd the day, HH the
        // hour 00 to 23 and mm the minute. There is no separator inside the date part and exactly
        // one space before the time, so text to be parsed must follow that layout. Letter case
        // matters: MM is month and mm is minute.
        return "yyyyMMdd HH:mm";
    }

    public static String lineBreak() {
        // A single line-feed character, with no carriage return in front.
        return "\n";
    }

    public static String logTag() {
        return "CardDetailsActivity";
    }

    public static String maxSelectPrefix() {
        // The trailing space separates the number: "Max " + 3 gives "Max 3".
        return "Max ";
    }

    public static String missingMessageToast() {
        // The spaces at both ends are part of the text. A trim() would remove them.
        return " Please enter your feedback ";
    }

    public static String moreChoicesLinkText() {
        // Three ASCII periods followed by "more", seven characters in all, not the single Unicode
        // ellipsis character.
        return "...more";
    }

    public static String nameKey() {
        return "name";
    }

    public static String nameSplitPattern() {
        // A single space. Used as a split regex it matches exactly one space, so "A  B" with two
        // spaces splits into ["A", "", "B"]. The same literal is returned by
        // rechargeMessageSeparator and redeemTitleSeparator.
        return " ";
    }

    public static String oloResetFlagKey() {
        return "curbStart";
    }

    public static String openDiningCategoryType() {
        return "quantity";
    }

    public static String optionsKey() {
        return "items";
    }

    public static String orderTypeLogTag() {
        return "OrderType";
    }

    public static String pushNavigationKey() {
        // The same literal as getRateUsPopNavigationKey.
        return "rateUsPopNavigation";
    }

    public static String titleExtraKey() {
        return "title";
    }

    public static String recentDataListTagError() {
        // Ends with a colon and a space, so a value appended after it reads "Received: value".
        // recentOrdersListItemsTagError follows the same layout.
        return "The tag for recent_data_list is invalid. Received: ";
    }

    public static String recentOrderFragTag() {
        return "layout/recent_order_frag_0";
    }

    public static String recentOrdersListItemsTagError() {
        return "The tag for recent_orders_list_items is invalid. Received: ";
    }

    public static String rechargeMessageSeparator() {
        return " ";
    }

    public static String rechargePositiveLabel() {
        return "Yes";
    }

    public static String redeemTitleSeparator() {
        return " ";
    }

    public static String removableKey() {
        return "removable";
    }

    public static String resetFlagKey() {
        return "isPBMAlert";
    }

    public static String resetTextKey() {
        return "addcard";
    }

    public static String buttonTextKey() {
        return "buttonText";
    }

    public static String savedAmountButtonName2() {
        return "autoRechargeAmountButton2";
    }

    public static String savedAmountButtonName4() {
        return "autoRechargeAmountButton4";
    }

    public static String savedAmountTextName1() {
        return "autoRechargeAmountTextView1";
    }

    public static String savedThresholdButtonName1() {
        // Differs from savedThresholdTextName1 only by Button in place of TextView, so the two
        // names point to different views.
        return "autoRechargeBalanceBelowAmountButton1";
    }

    public static String savedThresholdTextName1() {
        // The same literal as belowTextName1.
        return "autoRechargeBalanceBelowAmountTextView1";
    }

    public static String scanOptionKey() {
        // Shares its dotted prefix with disabledScanOptionKey, and the two full strings are
        // different keys.
        return "io.card.payment.requireExpiry";
    }

    public static String schemeIdKey() {
        return "id";
    }

    public static String secondTimeSpinnerName() {
        return "mMinuteSpinner";
    }

    public static String selectionMetadataKey() {
        // Lower case with hyphens. Any lookup by this key has to match the hyphens and case
        // exactly.
        return "display-group-option-name";
    }

    public static String serviceName() {
        return "window";
    }

    public static String shippingDescriptionPrefix() {
        // The trailing space separates the word from what follows: "Ship " + "Box" gives "Ship
        // Box".
        return "Ship ";
    }

    public static String signedInExtraKey() {
        return "isSignedIn";
    }

    public static String storeExtra() {
        // Differs from storeKey only in the case of the first letter. Under String equality
        // "store" and "Store" are separate keys.
        return "store";
    }

    public static String storeKey() {
        return "Store";
    }

    public static String timeDateSeparator() {
        // The same comma-and-space literal as addressSeparator.
        return ", ";
    }

    public static String timeDisplayPattern() {
        // hh is the hour on a 12-hour clock, 01 to 12, and a is the AM/PM marker. 13:05 formats as
        // "01:05 PM" in an English locale, while HH would give "13".
        return "hh:mm a";
    }

    public static String timePickerLogTag() {
        return "TimePicker";
    }

    public static String unsetSelectsValue() {
        // The four-letter word, not a null reference. "null".equals(null) is false, but
        // String.valueOf((Object) null) returns "null", which does equal this value.
        return "null";
    }

    public static String headKey() {
        return "head";
    }

    public static String contentKey() {
        return "content";
    }

    // End of key accessors.
}
