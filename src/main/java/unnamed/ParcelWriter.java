/*
 * Writes fields into a Parcel in a tagged layout. Each non-null value is preceded by a header int
 * holding the field number and a length int that is filled in after the value is written.
 * beginObjectHeader and finishObjectHeader must be called as a pair around each value, and null
 * values write nothing at all. Arrays and lists add an element count, then one slot per element
 * that holds 0 for null or the element's byte length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public abstract class ParcelWriter {
   public static void writeByteArray(Parcel parcel, int fieldNumber, byte[] array) {
      if (array == null) {
         return;
      }

      int start = beginObjectHeader(fieldNumber, parcel);
      parcel.writeByteArray(array);
      finishObjectHeader(start, parcel);
   }

   public static void writeParcelable(Parcel parcel, int fieldNumber, Parcelable value, int flags) {
      if (value == null) {
         return;
      }

      int start = beginObjectHeader(fieldNumber, parcel);
      value.writeToParcel(parcel, flags);
      finishObjectHeader(start, parcel);
   }

   public static void writeString(Parcel parcel, int fieldNumber, String value) {
      if (value == null) {
         return;
      }

      int start = beginObjectHeader(fieldNumber, parcel);
      parcel.writeString(value);
      finishObjectHeader(start, parcel);
   }

   public static void writeStringArray(Parcel parcel, int fieldNumber, String[] values) {
      if (values == null) {
         return;
      }

      int start = beginObjectHeader(fieldNumber, parcel);
      parcel.writeStringArray(values);
      finishObjectHeader(start, parcel);
   }

   /**
    * Each element is written with the caller's flags.
    */
   public static void writeParcelableArray(Parcel dest, int fieldNumber, Parcelable[] values, int flags) {
      if (values == null) {
         return;
      }

      int start = beginObjectHeader(fieldNumber, dest);
      int length = values.length;
      dest.writeInt(length);

      for(int i = 0; i < length; ++i) {
         Parcelable item = values[i];
         if (item == null) {
            dest.writeInt(0);
         } else {
            // write a presence marker and a size placeholder, then patch the size in
            int sizePosition = dest.dataPosition();
            // The 1 written here is overwritten below with the element's byte length. For example,
            // an element that writes 24 bytes leaves 24 in this slot, then the position moves to
            // its end.
            dest.writeInt(1);
            int itemStart = dest.dataPosition();
            item.writeToParcel(dest, flags);
            int itemEnd = dest.dataPosition();
            dest.setDataPosition(sizePosition);
            dest.writeInt(itemEnd - itemStart);
            dest.setDataPosition(itemEnd);
         }
      }

      finishObjectHeader(start, dest);
   }

   /**
    * Unlike writeParcelableArray, this writes each element with flags 0.
    */
   public static void writeParcelableList(Parcel dest, int fieldNumber, List list) {
      if (list == null) {
         return;
      }

      int start = beginObjectHeader(fieldNumber, dest);
      int size = list.size();
      dest.writeInt(size);

      for(int i = 0; i < size; ++i) {
         Parcelable item = (Parcelable)list.get(i);
         if (item == null) {
            dest.writeInt(0);
         } else {
            int sizePosition = dest.dataPosition();
            dest.writeInt(1);
            int itemStart = dest.dataPosition();
            item.writeToParcel(dest, 0);
            int itemEnd = dest.dataPosition();
            dest.setDataPosition(sizePosition);
            dest.writeInt(itemEnd - itemStart);
            dest.setDataPosition(itemEnd);
         }
      }

      finishObjectHeader(start, dest);
   }

   /**
    * The high 16 bits are set to all ones, where writeShortPair would put a size, and the length
    * goes in the following int, written as 0 for now. The returned position is where the value
    * starts. Field numbers must fit in 16 bits.
    */
   public static int beginObjectHeader(int fieldNumber, Parcel parcel) {
      parcel.writeInt(fieldNumber | -65536);
      parcel.writeInt(0);
      return parcel.dataPosition();
   }

   public static void finishObjectHeader(int start, Parcel parcel) {
      int end = parcel.dataPosition();
      // The length slot sits 4 bytes before start. Example: start 108 and end 140 write 32 at
      // position 104, and the position then returns to 140 so later writes append.
      parcel.setDataPosition(start - 4);
      parcel.writeInt(end - start);
      parcel.setDataPosition(end);
   }

   public static void writeShortPair(Parcel parcel, int fieldNumber, int size) {
      // Packs size into the high 16 bits and the field number into the low 16. Field 3 with size 4
      // gives 0x00040003.
      parcel.writeInt(fieldNumber | size << 16);
   }
}
