package app.labels;

import pool.TextPool;

import errors.ErrorStrings;

import hints.HintStrings;

public final class LabelText {
   /**
    * getErrorText reads HintStrings, not ErrorStrings. getStatusText and getInfoText return the
    * same ErrorStrings.getInfoText value.
    */
   public static String getErrorText(int id) {
      return HintStrings.getString(id);
   }

   public static String getWarningText(int id) {
      return TextPool.getString(id);
   }

   public static String getStatusText(int id) {
      return ErrorStrings.getInfoText(id);
   }

   public static String getInfoText(int id) {
      return ErrorStrings.getInfoText(id);
   }

   public static String getDetailText(int id) {
      return ErrorStrings.getDetailText(id);
   }

   /** No text data ships for this lookup: every id is unknown, so the result is null. */
   public static String getText(int id) {
      return null;
   }

   /** No text data ships for this lookup: every id is unknown, so the result is null. */
   public static String getString(int id) {
      return null;
   }
}
