/*
 * Builds, at class load, a lookup from negative numeric codes to ErrorReason values. A multimap
 * builder collects one or two codes per reason, and the result is frozen into an immutable
 * multimap. Its entries are then walked twice: once to reject codes outside the allowed range, and
 * once to invert the pairs into a HashMap keyed by code, rejecting any code that two reasons
 * claim. Either failure throws AppException from the static initializer, so the class fails to
 * load with ExceptionInInitializerError instead of publishing a partial map.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class ErrorCodeMap {
   /**
    * Assigned only at the end of the static block. Keys are Long codes and values are the
    * ErrorReason each code belongs to; for example, both -42L and -64L lead to CODE_42.
    */
   public static final HashMap map;

   static {
      MultimapBuilder builder = new MultimapBuilder(20);
      // The first reason is filled in step by step, but the result matches the one-line form used
      // below: the two codes -42 and -64 stored under CODE_42.
      ErrorReason firstReason = ErrorReason.CODE_42;
      Long[] firstCodes = new Long[2];
       Long pairCode = -42L;
       firstCodes[0] = pairCode;
       pairCode = -64L;
      firstCodes[1] = pairCode;
      builder.putAll(firstReason, firstCodes);
      // Reasons down to CODE_67 carry two codes each: the negative of the reason's own number and
      // one extra code. A lookup by either code yields the same reason.
      builder.putAll(ErrorReason.CODE_6, new Long[]{(long) -6, (long) -53});
      builder.putAll(ErrorReason.CODE_41, new Long[]{(long) -41, (long) -31});
      builder.putAll(ErrorReason.CODE_40, new Long[]{(long) -40, (long) -28});
      builder.putAll(ErrorReason.CODE_29, new Long[]{(long) -29, (long) -37});
      builder.putAll(ErrorReason.CODE_80, new Long[]{(long) -80, (long) -32});
      builder.putAll(ErrorReason.CODE_17, new Long[]{(long) -17, (long) -36});
      builder.putAll(ErrorReason.CODE_82, new Long[]{(long) -82, (long) -35});
      builder.putAll(ErrorReason.CODE_63, new Long[]{(long) -63, (long) -52});
      builder.putAll(ErrorReason.CODE_23, new Long[]{(long) -23, (long) -11});
      builder.putAll(ErrorReason.CODE_69, new Long[]{(long) -69, (long) -68});
      builder.putAll(ErrorReason.CODE_62, new Long[]{(long) -62, (long) -55});
      builder.putAll(ErrorReason.CODE_78, new Long[]{(long) -78, (long) -25});
      builder.putAll(ErrorReason.CODE_71, new Long[]{(long) -71, (long) -3});
      builder.putAll(ErrorReason.CODE_18, new Long[]{(long) -18, (long) -4});
      builder.putAll(ErrorReason.CODE_67, new Long[]{(long) -67, (long) -19});
      // From here on, each reason has exactly one code, the negative of its number; for example,
      // CODE_58 gets -58.
      builder.putAll(ErrorReason.CODE_58, new Long[]{(long) -58});
      builder.putAll(ErrorReason.CODE_2, new Long[]{(long) -2});
      builder.putAll(ErrorReason.CODE_34, new Long[]{(long) -34});
      builder.putAll(ErrorReason.CODE_30, new Long[]{(long) -30});
      builder.putAll(ErrorReason.CODE_56, new Long[]{(long) -56});
      builder.putAll(ErrorReason.CODE_57, new Long[]{(long) -57});
      builder.putAll(ErrorReason.CODE_66, new Long[]{(long) -66});
      builder.putAll(ErrorReason.CODE_60, new Long[]{(long) -60});
      builder.putAll(ErrorReason.CODE_27, new Long[]{(long) -27});
      builder.putAll(ErrorReason.CODE_26, new Long[]{(long) -26});
      builder.putAll(ErrorReason.CODE_74, new Long[]{(long) -74});
      builder.putAll(ErrorReason.CODE_77, new Long[]{(long) -77});
      builder.putAll(ErrorReason.CODE_38, new Long[]{(long) -38});
      builder.putAll(ErrorReason.CODE_79, new Long[]{(long) -79});
      builder.putAll(ErrorReason.CODE_7, new Long[]{(long) -7});
      builder.putAll(ErrorReason.CODE_51, new Long[]{(long) -51});
      builder.putAll(ErrorReason.CODE_9, new Long[]{(long) -9});
      builder.putAll(ErrorReason.CODE_47, new Long[]{(long) -47});
      builder.putAll(ErrorReason.CODE_70, new Long[]{(long) -70});
      builder.putAll(ErrorReason.CODE_14, new Long[]{(long) -14});
      builder.putAll(ErrorReason.CODE_5, new Long[]{(long) -5});
      builder.putAll(ErrorReason.CODE_39, new Long[]{(long) -39});
      builder.putAll(ErrorReason.CODE_8, new Long[]{(long) -8});
      builder.putAll(ErrorReason.CODE_54, new Long[]{(long) -54});
      builder.putAll(ErrorReason.CODE_15, new Long[]{(long) -15});
      builder.putAll(ErrorReason.CODE_12, new Long[]{(long) -12});
      builder.putAll(ErrorReason.CODE_21, new Long[]{(long) -21});
      builder.putAll(ErrorReason.CODE_43, new Long[]{(long) -43});
      builder.putAll(ErrorReason.CODE_20, new Long[]{(long) -20});
      builder.putAll(ErrorReason.CODE_81, new Long[]{(long) -81});
      builder.putAll(ErrorReason.CODE_46, new Long[]{(long) -46});
      builder.putAll(ErrorReason.CODE_61, new Long[]{(long) -61});
      builder.putAll(ErrorReason.CODE_44, new Long[]{(long) -44});
      builder.putAll(ErrorReason.CODE_59, new Long[]{(long) -59});
      builder.putAll(ErrorReason.CODE_49, new Long[]{(long) -49});
      builder.putAll(ErrorReason.CODE_75, new Long[]{(long) -75});
      builder.putAll(ErrorReason.CODE_24, new Long[]{(long) -24});
      builder.putAll(ErrorReason.CODE_13, new Long[]{(long) -13});
      builder.putAll(ErrorReason.CODE_1, new Long[]{(long) -1});
      builder.putAll(ErrorReason.CODE_33, new Long[]{(long) -33});
      builder.putAll(ErrorReason.CODE_45, new Long[]{(long) -45});
      builder.putAll(ErrorReason.CODE_50, new Long[]{(long) -50});
      builder.putAll(ErrorReason.CODE_65, new Long[]{(long) -65});
      builder.putAll(ErrorReason.CODE_16, new Long[]{(long) -16});
      builder.putAll(ErrorReason.CODE_73, new Long[]{(long) -73});
      builder.putAll(ErrorReason.CODE_10, new Long[]{(long) -10});
      builder.putAll(ErrorReason.CODE_48, new Long[]{(long) -48});
      builder.putAll(ErrorReason.CODE_22, new Long[]{(long) -22});
      builder.putAll(ErrorReason.CODE_76, new Long[]{(long) -76});
      builder.putAll(ErrorReason.CODE_72, new Long[]{(long) -72});
      // The builder's backing map is read directly. A missing or empty map yields the shared empty
      // multimap, for which both checks below pass and the final map is empty.
      BackingMap backing = (BackingMap)builder.map;
      FrozenMultimap multimap;
      if (backing == null) {
         multimap = EmptyMultimap.INSTANCE;
      } else {
          Set entrySet = backing.entrySet();
         if (((AbstractCollection)entrySet).isEmpty()) {
            multimap = EmptyMultimap.INSTANCE;
         } else {
            EntrySetView entries = (EntrySetView)entrySet;
            RealFft mapBuilder = new RealFft(entries.map.size(), 15);
            Iterator entryIterator = entries.iterator();

            int total = 0;
            while (entryIterator.hasNext()) {
               Map.Entry entry = (Map.Entry)entryIterator.next();
               Object key = entry.getKey();
               // Each reason's collected values are built and then copied into a frozen list
               // before being stored.
               AbstractCollection values = FrozenList.copyOf(((SetBuilder)entry.getValue()).build());
               // Reasons whose value collection ends up empty are left out entirely and add
               // nothing to total, so total counts the (reason, code) pairs kept. With the table
               // above that is 16 × 2 + 50 = 82.
               if (!values.isEmpty()) {
                  mapBuilder.put(key, values);
                  total += values.size();
               }
            }

            // The frozen map and the pair count together form the immutable multimap whose entries
            // are checked next.
            FrozenMap frozen = mapBuilder.build(true);
            multimap = new FrozenMultimap(frozen, total);
         }
      }

      // Every code must lie in [-82, -1].
      EntriesView entriesView = multimap.entries;
      // The entries view is created lazily and cached on the multimap, so the second pass below
      // reuses the same view instead of making another.
      if (entriesView == null) {
         entriesView = new EntriesView(multimap);
         multimap.entries = entriesView;
      }

      Iterator iterator = entriesView.entryIterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         // Both bounds are inclusive: -1 and -82 pass, while 0 fails the first test and -83 fails
         // the second. The exception message carries the offending value.
         if ((Long)entry.getValue() > -1L || (Long)entry.getValue() < -82L) {
            String value = String.valueOf(entry.getValue());
            String message = MessageText.of("").concat(value);
            throw new AppException(message, 8);
         }
      }

      // No code may be shared by two reasons.
      HashMap codes = new HashMap();
      EntriesView codeEntries = multimap.entries;
      if (codeEntries == null) {
         codeEntries = new EntriesView(multimap);
         multimap.entries = codeEntries;
      }

      Iterator codeIterator = codeEntries.entryIterator();

      while(codeIterator.hasNext()) {
         Map.Entry entry = (Map.Entry)codeIterator.next();
         ErrorReason reason = (ErrorReason)entry.getKey();
         Long value = (Long)entry.getValue();
         long codeValue = value;
         // The boxed Long is the key, so equal codes match by value even when they come from
         // different Long objects.
         if (codes.containsKey(value)) {
            String existing = String.valueOf(codes.get(value));
            String duplicate = String.valueOf(reason);
            // The builder is presized from the lengths of both reason names and of the code's
            // decimal text.
            int capacity = existing.length() + (String.valueOf(codeValue).length() + 27) + 5 + duplicate.length();
            StringBuilder message = new StringBuilder(capacity);
            String prefix = MessageText.of("");
            message.append(prefix).append(codeValue).append(MessageText.of("")).append(existing).append(MessageText.of("")).append(duplicate);
            throw new AppException(message.toString(), 8);
         }

         codes.put(value, reason);
      }

      // Published only after both passes succeed, so any reader of map sees a complete table with
      // one reason per code.
      map = codes;
   }
}
