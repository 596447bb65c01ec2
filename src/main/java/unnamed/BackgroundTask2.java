/*
 * Runs one of six background jobs chosen by kind, with the three object slots cast to whatever
 * that job needs: starting a font load on a supplied executor, sending a name/content map or a
 * photo map with optional coordinates to a channel reply, reading barcodes and text from an image,
 * reverse-geocoding a location, or importing shared URIs as photo and PDF attachments. The slot
 * types are checked only by the casts in run, so a caller that pairs a kind with the wrong objects
 * gets a ClassCastException there. The image, location and URI jobs do their slow work on the
 * calling thread and hand results back through runOnUiThread. The two map-sending jobs call the
 * reply directly on whichever thread runs them.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.util.Base64;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Pattern;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Ref;

import vn.obvovex.tickday.MainActivity;
import vn.obvovex.tickday.widget.WidgetQuickAddActivity;

/**
 * Every field is final and set once by the constructor; which slot holds which object depends
 * entirely on kind, as unpacked at the top of each branch in run.
 */
public final class BackgroundTask2 implements Runnable {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;

   /**
    * kind is the last constructor argument even though run switches on it first; no slot is
    * validated or checked for null here.
    */
   public BackgroundTask2(Object first, Object second, Object third, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final void run() {
      // Any kind outside 0 to 4 falls to the default branch, which expects a URI list, a
      // WidgetQuickAddActivity and a fallback MIME type string.
      switch (this.kind) {
         case 0: {
            EmojiFontRequest fontRequest = (EmojiFontRequest) this.first;
            InitCallback callback = (InitCallback) this.second;
            ThreadPoolExecutor executor = (ThreadPoolExecutor) this.third;

            try {
               // A null lookup is turned into an exception so the catch below reports it through
               // the same onFailure path as any other failure.
               FontLookup lookup = FontProvider.lookup(fontRequest.request);
               if (lookup == null) {
                  throw new RuntimeException("EmojiCompat font provider not available on this device.");
               }

               FontLoader loader = (FontLoader) lookup.loader;
               // The executor is stored on the loader under loader.lock before load is called, so
               // the assignment is complete by the time loading starts.
               synchronized (loader.lock) {
                  loader.executor = executor;
               }

               lookup.loader.load(new ExecutorCallback(callback, executor));
            } catch (Throwable t) {
               // Any throwable, whether from the lookup, the FontLoader cast or load itself, is
               // reported to the callback, and the executor is then shut down so it accepts no new
               // tasks after the failed start.
               callback.onFailure(t);
               executor.shutdown();
            }
            return;
         }
         case 1: {
            ChannelReply reply = (ChannelReply) this.first;
            Ref.ObjectRef result = (Ref.ObjectRef) this.second;
            String content = (String) this.third;
            // With a null reply this branch does nothing at all.
            if (reply != null) {
               Pair[] pairs = new Pair[2];
               // result.element is read when run executes, not when the task is built, so a value
               // stored into the ObjectRef after construction is still sent; content is passed on
               // as given, possibly null.
               Object name = result.element;
               pairs[0] = new Pair("name", name);
               pairs[1] = new Pair("content", content);
               reply.success(MapBuilder.mapOf(pairs));
            }
            return;
         }
         case 2: {
            ChannelReply reply = (ChannelReply) this.first;
            String dataUri = (String) this.second;
            Pair position = (Pair) this.third;
            if (reply != null) {
               // The name here is a fixed literal, unlike kind 1, where it comes from the
               // ObjectRef.
               Pair namePair = new Pair("name", "Ảnh chụp thực địa");
               Pair dataUriPair = new Pair("dataUri", dataUri);
               // position is optional: when it is null, lat and lng are still put in the map with
               // null values rather than left out; otherwise its first and second are cast to
               // Double.
               Double lat = position != null ? (Double) position.first : null;
               Pair latPair = new Pair("lat", lat);
               Double lng = position != null ? (Double) position.second : null;
               reply.success(MapBuilder.mapOf(namePair, dataUriPair, latPair, new Pair("lng", lng)));
            }
            return;
         }
         case 3: {
            MainActivity activity = (MainActivity) this.first;
            String dataUri = (String) this.second;
            ChannelReply reply = (ChannelReply) this.third;

            try {
               // An image already held in activity.previewBitmap takes precedence; the data URI is
               // decoded only when that field is null.
               Bitmap bitmap = activity.previewBitmap;
               if (bitmap == null) {
                  // The data URI must be non-empty and contain a comma, and only the text after
                  // the comma is Base64-decoded, so for data:image/jpeg;base64,PAYLOAD just
                  // PAYLOAD is decoded; invalid Base64 throws and ends in the outer catch.
                  if (dataUri != null && (dataUri.length() != 0 && TextUtils.contains(dataUri, ",", false))) {
                     byte[] decoded = Base64.decode(TextUtils.substringAfter(dataUri, ",", dataUri), Base64.DEFAULT);
                     // decodeByteArray returns null for bytes that are not a decodable image,
                     // which leads to the ErrorCallback with 0 below rather than to the exception
                     // path.
                     bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
                  } else {
                     bitmap = null;
                  }
               }

               if (bitmap != null) {
                  // codes collects trimmed barcode values and at most one rebuilt vCard, in the
                  // order found, and later forms the [QR_CODE] section of the result.
                  ArrayList codes = new ArrayList<>();

                  // Scan for barcodes at two rotations, stopping once something was found.
                  try {
                     // Only these four formats are requested. Any exception inside this block is
                     // swallowed, so text recognition below still runs with whatever codes were
                     // gathered before it.
                     BarcodeScannerOptions options = new BarcodeScannerOptions.Builder()
                           .setBarcodeFormats(Barcode.FORMAT_QR_CODE, Barcode.FORMAT_DATA_MATRIX, Barcode.FORMAT_AZTEC, Barcode.FORMAT_PDF417).build();
                     BarcodeScanner scanner = BarcodeScanning.getClient(options);
                     // Rotation 90 is tried only when rotation 0 produced no code at all, because
                     // the loop breaks as soon as codes is non-empty.
                     int[] rotations = {0, 90};

                     for (int i = 0; i < 2; i++) {
                        InputImage image = InputImage.fromBitmap(bitmap, rotations[i]);
                        Object scanResult;
                        try {
                           // Whatever is thrown while waiting for the scan is wrapped as a
                           // Failure, then turned into null and finally into an empty list, so a
                           // failed rotation simply contributes no codes.
                           scanResult = (List) TaskUtils.await(scanner.process(image), 4L);
                        } catch (Throwable t) {
                           scanResult = new Failure(t);
                        }

                        if (scanResult instanceof Failure) {
                           scanResult = null;
                        }

                        List barcodes = (List) scanResult;
                        if (barcodes == null) {
                           barcodes = EmptyValues.LIST;
                        }

                        for (Barcode barcode : (List<Barcode>) barcodes) {
                           String rawValue = barcode.getRawValue();
                           String code;
                           if (rawValue != null) {
                              // Raw values are trimmed; blank values and values already in codes
                              // are skipped, keeping first-seen order.
                              code = TextUtils.trim(rawValue).toString();
                           } else {
                              code = null;
                           }

                           if (code != null && code.length() != 0 && !codes.contains(code)) {
                              codes.add(code);
                           }

                           // When the barcode carries structured contact data, a vCard is rebuilt
                           // from its non-blank fields, one property per line, in the fixed order
                           // name, organization, title, phones, emails, URLs, addresses.
                           Barcode.ContactInfo contactInfo = barcode.getContactInfo();
                           if (contactInfo != null) {
                              String[] header = {"BEGIN:VCARD"};
                              ArrayCollection headerItems = new ArrayCollection(header, 0);
                              ArrayList vcard = new ArrayList<>(headerItems);

                              Barcode.PersonName personName = contactInfo.getName();
                              if (personName != null) {
                                 String formattedName = personName.getFormattedName();
                                 if (formattedName != null) {
                                    if (TextUtils.isBlank(formattedName)) {
                                       formattedName = null;
                                    }

                                    if (formattedName != null) {
                                       vcard.add("FN:" + formattedName);
                                    }
                                 }
                              }

                              String organization = contactInfo.getOrganization();
                              if (organization != null) {
                                 if (TextUtils.isBlank(organization)) {
                                    organization = null;
                                 }

                                 if (organization != null) {
                                    vcard.add("ORG:" + organization);
                                 }
                              }

                              String title = contactInfo.getTitle();
                              if (title != null) {
                                 if (TextUtils.isBlank(title)) {
                                    title = null;
                                 }

                                 if (title != null) {
                                    vcard.add("TITLE:" + title);
                                 }
                              }

                              for (Barcode.Phone phone : contactInfo.getPhones()) {
                                 String number = phone.getNumber();
                                 if (number != null) {
                                    if (TextUtils.isBlank(number)) {
                                       number = null;
                                    }

                                    if (number != null) {
                                       vcard.add("TEL:" + number);
                                    }
                                 }
                              }

                              for (Barcode.Email email : contactInfo.getEmails()) {
                                 String emailAddress = email.getAddress();
                                 if (emailAddress != null) {
                                    if (TextUtils.isBlank(emailAddress)) {
                                       emailAddress = null;
                                    }

                                    if (emailAddress != null) {
                                       vcard.add("EMAIL:" + emailAddress);
                                    }
                                 }
                              }

                              for (String url : contactInfo.getUrls()) {
                                 if (TextUtils.isBlank(url)) {
                                    url = null;
                                 }

                                 if (url != null) {
                                    vcard.add("URL:" + url);
                                 }
                              }

                              // Each postal address becomes one ADR line: its address lines are
                              // joined with a comma and space and then trimmed, so lines A and B
                              // give ADR:;;A, B;;;;. An address whose joined text is empty is left
                              // out.
                              for (Barcode.Address postalAddress : contactInfo.getAddresses()) {
                                 String[] addressLines = postalAddress.getAddressLines();
                                 StringBuilder builder = new StringBuilder();
                                 builder.append("");
                                 int length = addressLines.length;
                                 int count = 0;

                                 for (int j = 0; j < length; j++) {
                                    String line = addressLines[j];
                                    count++;
                                    if (count > 1) {
                                       builder.append(", ");
                                    }

                                    JoinUtil.appendElement(builder, line, null);
                                 }

                                 builder.append("");
                                 String joined = TextUtils.trim(builder.toString()).toString();
                                 if (joined.length() > 0) {
                                    vcard.add("ADR:;;" + joined + ";;;;");
                                 }
                              }

                              vcard.add("END:VCARD");
                              // A card always holds the BEGIN and END lines, so a size above 2
                              // means some field was added; a contact with no usable field yields
                              // nothing.
                              if (vcard.size() > 2) {
                                 String vcardText = CollectionUtil.joinToString(vcard, "\n", null, null, null, 62);
                                 // Only the first contact card is kept.
                                 boolean hasCard = false;
                                 int codeCount = codes.size();

                                 // The built card is added only if no entry in codes already
                                 // contains BEGIN:VCARD, which also covers a raw value added above
                                 // that is itself vCard text.
                                 for (int j = 0; j < codeCount; j++) {
                                    if (TextUtils.contains((String) codes.get(j), "BEGIN:VCARD", true)) {
                                       hasCard = true;
                                       break;
                                    }
                                 }

                                 if (!hasCard) {
                                    codes.add(vcardText);
                                 }
                              }
                           }
                        }

                        if (!codes.isEmpty()) {
                           break;
                        }
                     }
                     scanner.close();
                  } catch (Exception ignored) {
                  }

                  // Recognize text at several rotations and keep the most plausible business-card text.
                  TextRecognizer recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
                  // A later rotation replaces the best text only with a strictly higher score, so
                  // on a tie the earlier rotation in this order keeps its text.
                  int[] rotations = {0, 90, 270, 180};
                  String bestText = "";
                  // Starting at -1 makes the first non-empty candidate always become bestText,
                  // since every score is at least 0.
                  int bestScore = -1;

                  for (int i = 0; i < 4; i++) {
                     int rotation = rotations[i];
                     InputImage image = InputImage.fromBitmap(bitmap, rotation);
                     Object recognized;
                     try {
                        // As with the barcodes, any error while waiting becomes a Failure and then
                        // null, so that rotation is skipped and the next one is tried.
                        recognized = (Text) TaskUtils.await(recognizer.process(image), 5L);
                     } catch (Throwable t) {
                        recognized = new Failure(t);
                     }

                     if (recognized instanceof Failure) {
                        recognized = null;
                     }

                     Text text = (Text) recognized;
                     if (text != null) {
                        ArrayList lines = new ArrayList<>();
                        Iterator<Text.TextBlock> blocks = text.getTextBlocks().iterator();

                        while (blocks.hasNext()) {
                           for (Text.Line line : blocks.next().getLines()) {
                              // Lines that are empty after trimming are dropped before sorting and
                              // do not count toward the score.
                              String lineText = TextUtils.trim(line.getText()).toString();
                              if (lineText.length() > 0) {
                                 Rect boundingBox = line.getBoundingBox();
                                 int centerY;
                                 if (boundingBox != null) {
                                    centerY = boundingBox.centerY();
                                 } else {
                                    // A line without a bounding box gets centerY Integer.MAX_VALUE
                                    // and left 0, so the comparator still receives values for it.
                                    centerY = Integer.MAX_VALUE;
                                 }

                                 int left;
                                 if (boundingBox != null) {
                                    left = boundingBox.left;
                                 } else {
                                    left = 0;
                                 }

                                 lines.add(new LineEntry(lineText, centerY, left));
                              }
                           }
                        }

                        CollectionUtil.sortWith(lines, new LineComparator(1));
                        String candidate;
                        if (!lines.isEmpty()) {
                           candidate = CollectionUtil.joinToString(lines, "\n", null, null, new TextMapper(2), 30);
                        } else {
                           // If no non-empty line was found, the trimmed full text is used
                           // instead; it can still be empty, in which case this rotation is not
                           // scored at all.
                           candidate = TextUtils.trim(text.getText()).toString();
                        }

                        if (candidate.length() != 0) {
                           int letterCount = 0;

                           for (int j = 0; j < candidate.length(); j++) {
                              if (Character.isLetterOrDigit(candidate.charAt(j))) {
                                 letterCount++;
                              }
                           }

                           // The score is eight points per line plus one per letter or digit, with
                           // bonuses for an at sign, a phone-like run and a company-like word; for
                           // example, 5 lines with 60 letters and digits give 100, and an @ lifts
                           // that to 145.
                           int score = lines.size() * 8 + letterCount;
                           if (TextUtils.contains(candidate, "@", false)) {
                              score += 45;
                           }

                           // This matches +84, 84 or 0 followed by 7 to 13 digits, spaces, dots or
                           // hyphens, so a 0 followed by nine digits earns the 45 points.
                           Pattern phonePattern = Pattern.compile("(?:\\+?84|0)[\\d\\s.\\-]{7,13}");
                           if (phonePattern.matcher(candidate).find()) {
                              score += 45;
                           }

                           // Each pattern is tested with a single find, so its bonus is added at
                           // most once however many matches the text holds.
                           Pattern companyPattern = Pattern.compile("(?i)\\b(cong\\s+ty|công\\s+ty|jsc|ltd|corp|group|viet\\s*nam|việt\\s*nam|www\\.|\\.vn|\\.com)\\b");
                           if (companyPattern.matcher(candidate).find()) {
                              score += 35;
                           }

                           if (score > bestScore) {
                              bestText = candidate;
                              bestScore = score;
                           }

                           // Only rotation 0 can end the search early, and only with a score of at
                           // least 115 from four or more lines, for example 4 lines with 83
                           // letters or digits; otherwise all four rotations are tried.
                           if (rotation == 0 && score >= 115 && lines.size() >= 4) {
                              break;
                           }
                        }
                     }
                  }
                  recognizer.close();

                  StringBuilder output = new StringBuilder();
                  // With codes present the text starts with [QR_CODE], the codes one per line and
                  // [/QR_CODE], followed by a newline and the OCR text if there is any: codes A
                  // and B with text T give [QR_CODE]\nA\nB\n[/QR_CODE]\nT.
                  if (!codes.isEmpty()) {
                     output.append("[QR_CODE]\n");
                     output.append(CollectionUtil.joinToString(codes, "\n", null, null, null, 62));
                     output.append("\n[/QR_CODE]");
                     if (bestText.length() > 0) {
                        output.append("\n");
                     }
                  }

                  // The final trim removes surrounding whitespace, so with no codes and no text
                  // the reply still goes through SuccessCallback, with an empty string, not
                  // through an error.
                  String resultText = TextUtils.trim(output.append(bestText).toString()).toString();
                  activity.runOnUiThread(new SuccessCallback(reply, resultText, 0));
                  return;
               }

               // Reached only when no bitmap could be obtained; the second argument 0 differs from
               // the 1 posted when an exception is caught.
               activity.runOnUiThread(new ErrorCallback(reply, 0));
            } catch (Exception e) {
               activity.runOnUiThread(new ErrorCallback(reply, 1));
            }
            return;
         }
         case 4: {
            MainActivity activity = (MainActivity) this.first;
            Location location = (Location) this.second;
            ChannelReply reply = (ChannelReply) this.third;
            String address = "";

            try {
               Context applicationContext = activity.getApplicationContext();
               // The Geocoder is built with the vi-VN locale, which sets the language requested
               // for the address text, and it asks for at most one result.
               Locale locale = new Locale("vi", "VN");
               List<Address> addresses = new Geocoder(applicationContext, locale)
                     .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
               if (addresses != null && !addresses.isEmpty()) {
                  String addressLine = addresses.get(0).getAddressLine(0);
                  if (addressLine != null) {
                     String trimmed = TextUtils.trim(addressLine).toString();
                     if (trimmed != null) {
                        address = trimmed;
                     }
                  }
               }
            } catch (Exception ignored) {
            }

            Pair[] pairs = new Pair[4];
            Double latitude = location.getLatitude();
            pairs[0] = new Pair("lat", latitude);
            Double longitude = location.getLongitude();
            pairs[1] = new Pair("lng", longitude);
            // getAccuracy returns a float, widened here so that all three numbers go out as
            // Double.
            Double accuracy = (double) location.getAccuracy();
            pairs[2] = new Pair("accuracy", accuracy);
            pairs[3] = new Pair("address", address);
            Map map = MapBuilder.mapOf(pairs);
            // The finished map is handed to the UI thread rather than sent from this worker
            // thread.
            activity.runOnUiThread(new DispatchRunnable(7, reply, map));
            return;
         }
         default: {
            ArrayList uris = (ArrayList) this.first;
            WidgetQuickAddActivity activity = (WidgetQuickAddActivity) this.second;
            String fallbackType = (String) this.third;
            ArrayList photos = new ArrayList<>();
            ArrayList pdfs = new ArrayList<>();
            // tooLarge is a shared BooleanRef, so the UI runnable posted at the end sees whether
            // any PDF was refused for its size.
            Ref.BooleanRef tooLarge = new Ref.BooleanRef();
            int size = uris.size();
            int index = 0;

            // Each URI is handled inside its own try, so an exception skips only that item, and
            // results keep the input order.
            while (index < size) {
               Object item = uris.get(index);
               index++;
               Uri uri = (Uri) item;

               try {
                  String type = activity.getContentResolver().getType(uri);
                  if (type == null) {
                     // The resolver's type wins, and fallbackType applies only when it returns
                     // null; if fallbackType is null too, toLowerCase throws and the item is
                     // skipped.
                     type = fallbackType;
                  }

                  String mimeType = type.toLowerCase(Locale.ROOT);
                  // These defaults stay when the metadata query fails or lacks a column: a fixed
                  // .pdf file name and a size of -1, meaning unknown.
                  String displayName = "Tai_lieu.pdf";
                  long fileSize = -1L;

                  try {
                     ContentResolver contentResolver = activity.getContentResolver();
                     String[] projection = {"_display_name", "_size"};
                     // Name and size come from the provider's _display_name and _size columns; any
                     // failure here is swallowed and the defaults remain.
                     Cursor cursor = contentResolver.query(uri, projection, null, null, null);
                     if (cursor != null) {
                        try {
                           if (cursor.moveToFirst()) {
                              int nameIndex = cursor.getColumnIndex("_display_name");
                              int sizeIndex = cursor.getColumnIndex("_size");
                              if (nameIndex >= 0 && !cursor.isNull(nameIndex)) {
                                 String value = cursor.getString(nameIndex);
                                 String name;
                                 if (value != null) {
                                    name = TextUtils.trim(value).toString();
                                 } else {
                                    name = null;
                                 }

                                 if (name == null) {
                                    name = "";
                                 }

                                 if (name.length() > 0) {
                                    displayName = name;
                                 }
                              }

                              if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) {
                                 fileSize = cursor.getLong(sizeIndex);
                              }
                           }
                        } catch (Throwable t) {
                           // closeFinally closes the cursor while keeping the original throwable,
                           // which is rethrown and caught just below, so the item continues with
                           // its default metadata.
                           CloseableKt.closeFinally(cursor, t);
                           throw t;
                        }

                        cursor.close();
                     }
                  } catch (Throwable ignored) {
                  }

                  // Images are read fully and passed to buildPhotoAttachment; a null stream, zero
                  // bytes or a null result adds no photo and does not set tooLarge.
                  if (mimeType.startsWith("image/")) {
                     InputStream stream = activity.getContentResolver().openInputStream(uri);
                     byte[] bytes;
                     if (stream != null) {
                        try {
                           bytes = ByteStreamsKt.readBytes(stream);
                        } catch (Throwable t) {
                           CloseableKt.closeFinally(stream, t);
                           throw t;
                        }

                        stream.close();
                     } else {
                        bytes = null;
                     }

                     if (bytes != null && bytes.length != 0) {
                        PhotoAttachment photo = WidgetQuickAddActivity.buildPhotoAttachment(bytes);
                        if (photo != null) {
                           photos.add(photo);
                        }
                     }
                  } else {
                     // Non-image items count as PDFs by MIME type or by a .pdf name. Because the
                     // default name ends in .pdf, an item whose name could not be read passes the
                     // name check whatever its type.
                     if (!mimeType.equals("application/pdf")) {
                        String lowerName = displayName.toLowerCase(Locale.ROOT);
                        if (!lowerName.endsWith(".pdf")) {
                           continue;
                        }
                     }

                     // PDFs are limited to 8 MiB.
                     if (fileSize <= 8388608L) {
                        // The reported size is only a first filter, and an unknown size of -1
                        // passes it, so the stream is also counted while reading.
                        InputStream stream = activity.getContentResolver().openInputStream(uri);
                        byte[] bytes;
                        if (stream != null) {
                           try {
                              ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                              byte[] chunk = new byte[16384];
                              int total = 0;

                              // Reading stops when read returns 0 or less. total is checked before
                              // writing, so 512 full chunks of 16384 bytes, exactly 8 MiB, are
                              // accepted, while one byte beyond that sets tooLarge and discards
                              // the data.
                              while (true) {
                                 int read = stream.read(chunk);
                                 if (read <= 0) {
                                    bytes = buffer.toByteArray();
                                    break;
                                 }

                                 total += read;
                                 if (total > 8388608) {
                                    tooLarge.element = true;
                                    bytes = null;
                                    break;
                                 }

                                 buffer.write(chunk, 0, read);
                              }
                           } catch (Throwable t) {
                              CloseableKt.closeFinally(stream, t);
                              throw t;
                           }

                           stream.close();
                        } else {
                           bytes = null;
                        }

                        if (bytes != null && bytes.length != 0) {
                           // NO_WRAP keeps line breaks out of the data URI.
                           String encoded = Base64.encodeToString(bytes, Base64.NO_WRAP);
                           // Only the characters |, [ and ] are replaced in the name, so
                           // a[1]|b.pdf becomes a(1)-b.pdf.
                           String safeName = displayName.replace('|', '-');
                           safeName = safeName.replace('[', '(');
                           safeName = safeName.replace(']', ')');
                           int length = bytes.length;
                           String pdfDataUri = "data:application/pdf;base64," + encoded;
                           // The PdfFile records the raw byte count, not the length of the Base64
                           // text.
                           pdfs.add(new PdfFile(safeName, pdfDataUri, length));
                        }
                        // This continue skips the tooLarge line below, which is reached only when
                        // the reported size already exceeds 8 MiB, so such a file is never opened.
                        continue;
                     }

                     tooLarge.element = true;
                  }
               } catch (Exception ignored) {
               }
            }

            // One UI-thread runnable receives both lists and the flag after every URI was tried,
            // even when both lists are empty.
            activity.runOnUiThread(new UriTaskRunnable(photos, pdfs, activity, tooLarge, 2));
            return;
         }
      }
   }
}
