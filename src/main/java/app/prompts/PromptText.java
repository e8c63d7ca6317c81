package app.prompts;

import pool.TextPool;

import table.StringTable;

public final class PromptText {
   /**
    * Same source as LabelText.getWarningText. getTitleText also matches MessageText.getTitle for
    * the same id.
    */
   public static String getButtonText(int id) {
      return TextPool.getString(id);
   }

   public static String getTitleText(int id) {
      return StringTable.getTitle(id);
   }

   public static String getPromptText(int id) {
      return StringTable.getPromptText(id);
   }

   public static String getHelpText(int id) {
      return StringTable.getHelpText(id);
   }

   public static String getFooterText(int id) {
      return StringTable.getFooterText(id);
   }

   /** No text data ships for this lookup: every id is unknown, so the result is null. */
   public static String get(int id) {
      return null;
   }
}
