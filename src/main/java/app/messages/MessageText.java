package app.messages;

import table.StringTable;

public final class MessageText {
   public static String getTitle(int id) {
      return StringTable.getTitle(id);
   }

   /**
    * getDescription, getSummary and getText all end in StringTable.getSummary, so they return the
    * same string for an id.
    */
   public static String getDescription(int id) {
      return getText(id);
   }

   public static String getSummary(int id) {
      return getDescription(id);
   }

   public static String getText(int id) {
      return StringTable.getSummary(id);
   }

   public static String getHint(int id) {
      return StringTable.getHint(id);
   }

   /** No text data ships for this lookup: every id is unknown, so the result is null. */
   public static String getMessage(int id) {
      return null;
   }
}
