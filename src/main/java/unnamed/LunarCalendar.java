/*
 * Converts Gregorian dates to a lunar calendar kept at UTC+7, and searches forward for dates whose
 * lunar day, or lunar day and month, match a request. The same class also serves as a small
 * implementation whose kind field picks its behaviour for cursor row mapping, encoder registration
 * and channel replies; it also creates executors. toLunarDate first calls toJulianDay to get a day
 * number. It then uses getNewMoonDay to find the new moon that opens the month and
 * getLunarMonth11Start to anchor the year. getSunZodiacSector locates any leap month. findNextDate
 * and findDateByDayMonth call toLunarDate once per scanned day, so their cost grows with their
 * fixed scan limits. The calendar methods share no mutable state; only instance is assigned
 * lazily, under the class lock.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.util.Base64;

import com.google.firebase.inject.Provider;

import java.nio.ByteBuffer;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.ranges.RangesKt;

/**
 * The kind value chosen at construction decides which branch apply, configure and write take; the
 * calendar methods never read it.
 */
public class LunarCalendar implements k6, ContextKey, ur, EncodeWriter, MessageHandler, EncoderConfig, Provider, a5, ComponentFactory, ox {
   /**
    * Assigned only by ensureInstance and stays null until that runs.
    */
   public static LunarCalendar instance;
   /**
    * Fixed per object: 14 for the s1 constructor, otherwise the value passed in.
    */
   public final int kind;

   /**
    * Shared objects for kinds 1 to 6; the one named calendar, kind 5, backs the static
    * nextMatchingDate.
    */
   public static final LunarCalendar modeOne = new LunarCalendar(1);
   public static final LunarCalendar modeTwo = new LunarCalendar(2);
   public static final LunarCalendar modeThree = new LunarCalendar(3);
   public static final LunarCalendar modeFour = new LunarCalendar(4);
   public static final LunarCalendar calendar = new LunarCalendar(5);
   public static final LunarCalendar modeSix = new LunarCalendar(
      6
   );
   /**
    * Ten stem names, indexed 0 to 9.
    */
   public static final String[] heavenlyStems = new String[]{"Giáp", "Ất", "Bính", "Đinh", "Mậu", "Kỷ", "Canh", "Tân", "Nhâm", "Quý"};
   /**
    * Twelve branch names, indexed 0 to 11.
    */
   public static final String[] earthlyBranches = new String[]{"Tý", "Sửu", "Dần", "Mão", "Thìn", "Tỵ", "Ngọ", "Mùi", "Thân", "Dậu", "Tuất", "Hợi"};
   /**
    * Six strings, each listing six branch names separated by commas.
    */
   public static final String[] auspiciousHours = new String[]{"Tý, Sửu, Mão, Ngọ, Thân, Dậu", "Dần, Mão, Tỵ, Thân, Tuất, Hợi", "Tý, Sửu, Thìn, Tỵ, Mùi, Tuất", "Tý, Dần, Mão, Ngọ, Mùi, Dậu", "Dần, Thìn, Tỵ, Thân, Dậu, Hợi", "Sửu, Thìn, Ngọ, Mùi, Tuất, Hợi"};

   public LunarCalendar(s1 s) {
      this.kind = 14;
      new CopyOnWriteArrayList<>();
   }

   public LunarCalendar(Object owner, int kind) {
      this.kind = kind;
   }

   public LunarCalendar(int kind) {
      this.kind = kind;
   }

   /**
    * The null check and the assignment both run under the class lock, so two threads calling at
    * once cannot each create a kind 0 object.
    */
   public static void ensureInstance() {
      synchronized (LunarCalendar.class) {
         if (instance == null) {
            instance = new LunarCalendar(0);
         }
      }
   }

   /**
    * Passes 0, so the starting lunar month is not skipped.
    */
   public static LocalDate nextMatchingDate(LocalDate date, List days) {
      return calendar.findNextDate(date, days, 0);
   }

   /**
    * Returns the first date from start onward whose lunar day is in desiredTimes, checking start
    * and the 80 days after it. Each requested day is clamped to 1..30 and duplicates fold into a
    * set, so [0, 15, 45] becomes {1, 15, 30}. A positive skipCurrentMonth passes over every date
    * that lies in the same lunar month, year and leap state as start. An empty list returns start
    * at once, as does a scan that finds nothing.
    */
   public LocalDate findNextDate(LocalDate start, List desiredTimes, int skipCurrentMonth) {
      // Every element must be a Number; the cast in the loop throws ClassCastException otherwise.
      ArrayList days = new ArrayList(CollectionUtil.collectionSizeOrDefault(desiredTimes));
      Iterator iterator = desiredTimes.iterator();

      while (iterator.hasNext()) {
         days.add(RangesKt.coerceIn(((Number) iterator.next()).intValue(), 1, 30));
      }

      Set daySet = CollectionUtil.toSet(days);
      if (daySet.isEmpty()) {
         return start;
      } else {
         // The lunar date of start is computed once, and the skip test compares each scanned day
         // against it.
         LunarDay currentLunar = this.toLunarDate(start);
         LocalDate dateToCheck = start;
         int i = 0;

         // 81 passes cover start plus 80 days, more than two mean lunar months of about 29.5 days.
         for (int count = 81; i < count; i++) {
            LunarDay lunarToCheck = this.toLunarDate(dateToCheck);

            // All three fields must agree, so a leap month and the regular month with the same
            // number count as different months.
            boolean shouldSkip = skipCurrentMonth > 0
               && lunarToCheck.month == currentLunar.month
               && lunarToCheck.year == currentLunar.year
               && lunarToCheck.isLeap == currentLunar.isLeap;

            if (!shouldSkip && daySet.contains(lunarToCheck.day)) {
               return dateToCheck;
            }

            LocalDate nextDay = dateToCheck.plusDays(1L);
            nextDay.getClass();
            dateToCheck = nextDay;
         }

         // Nothing in the window matched, so start is returned.
         return start;
      }
   }

   @Override
   public Object apply(Object value) {
      switch (this.kind) {
         case 4:
         {
            Cursor cursor = (Cursor) value;
            Encoding encoding = wr.g;
            ArrayList results = new ArrayList();

            // Reads from the cursor's current position to its end, adding one entry per row in
            // cursor order.
            while (cursor.moveToNext()) {
               // Column 1 holds the name, column 2 an int passed to yo.b, and column 3 Base64
               // text; column 0 is not read.
               String backendName = cursor.getString(1);
               String name;
               if (backendName != null) {
                  name = backendName;
               } else {
                  // A null name aborts the whole read with a NullPointerException.
                  Assertions.throwNullPointer("Null backendName");
                  results = null;
                  break;
               }

               Priority priority = yo.b(cursor.getInt(2));

               String extrasText = cursor.getString(3);
               byte[] extras = null;
               // A null extras column leaves extras null. Malformed input throws
               // IllegalArgumentException.
               if (extrasText != null) {
                  extras = Base64.decode(extrasText, Base64.DEFAULT);
               }

               results.add(new y2(name, extras, priority));
            }

            return results;
         }
         default:
            return (byte[]) value;
      }
   }

   /**
    * Rejects every input, whatever the text.
    */
   public boolean accepts(CharSequence rawDescription) {
      return false;
   }

   @Override
   public long now() {
      // Wall-clock milliseconds since the Unix epoch, so successive values can go backwards if the
      // device clock is set back.
      return System.currentTimeMillis();
   }

   @Override
   public void configure(EncoderRegistry registry) {
      switch (this.kind) {
         case 1:
            registry.registerEncoder(j3.class,  e2.a);
            registry.registerEncoder(l2.class, e2.a);
            registry.registerEncoder(tk.class, h2.a);
            registry.registerEncoder(s2.class,  h2.a);
            registry.registerEncoder(z4.class,  f2.a);
            registry.registerEncoder(m2.class, f2.a);
            registry.registerEncoder(s0.class,  d2.a);
            registry.registerEncoder(j2.class, d2.a);
            registry.registerEncoder(sk.class,  g2.a);
            registry.registerEncoder(r2.class,  g2.a);
            registry.registerEncoder(sm.class,  i2.a);
            registry.registerEncoder(u2.class,  i2.a);
            break;
         default:
            registry.registerEncoder(wv0.class,  wj0.a);
            registry.registerEncoder(zz0.class, jr0.a);
            registry.registerEncoder(ew0.class, yj0.a);
            registry.registerEncoder(jw0.class, ck0.a);
            registry.registerEncoder(hw0.class, ak0.a);
            registry.registerEncoder(iw0.class, ek0.a);
            registry.registerEncoder(rt0.class, jh0.a);
            registry.registerEncoder(pt0.class, hh0.a);
            registry.registerEncoder(zu0.class, aj0.a);
            registry.registerEncoder(nz0.class, aq0.a);
            registry.registerEncoder(nt0.class, fh0.a);
            registry.registerEncoder(lt0.class, dh0.a);
            registry.registerEncoder(rx0.class, wm0.a);
            registry.registerEncoder(w01.class, li0.a);
            registry.registerEncoder(tu0.class, si0.a);
            registry.registerEncoder(pu0.class, ji0.a);
            registry.registerEncoder(sx0.class, ym0.a);
            registry.registerEncoder(kz0.class, up0.a);
            registry.registerEncoder(lz0.class, wp0.a);
            registry.registerEncoder(jz0.class, sp0.a);
            registry.registerEncoder(nw0.class, qk0.a);
            registry.registerEncoder(v01.class, tf0.a);
            registry.registerEncoder(ow0.class, vk0.a);
            registry.registerEncoder(dy0.class, on0.a);
            registry.registerEncoder(gy0.class, tn0.a);
            registry.registerEncoder(fy0.class, sn0.a);
            registry.registerEncoder(ey0.class, qn0.a);
            registry.registerEncoder(py0.class, jo0.a);
            registry.registerEncoder(qy0.class, ko0.a);
            registry.registerEncoder(sy0.class, oo0.a);
            registry.registerEncoder(ry0.class, mo0.a);
            registry.registerEncoder(mw0.class, ok0.a);
            registry.registerEncoder(ty0.class, so0.a);
            registry.registerEncoder(uy0.class, uo0.a);
            registry.registerEncoder(vy0.class, wo0.a);
            registry.registerEncoder(wy0.class, yo0.a);
            registry.registerEncoder(az0.class, ep0.a);
            registry.registerEncoder(zy0.class, gp0.a);
            registry.registerEncoder(oy0.class, co0.a);
            registry.registerEncoder(gv0.class, kj0.a);
            registry.registerEncoder(my0.class, go0.a);
            registry.registerEncoder(ly0.class, eo0.a);
            registry.registerEncoder(ny0.class,  io0.a);
            registry.registerEncoder(mz0.class, yp0.a);
            registry.registerEncoder(i01.class, vr0.a);
            registry.registerEncoder(os0.class, dg0.a);
            registry.registerEncoder(ks0.class, zf0.a);
            registry.registerEncoder(is0.class, xf0.a);
            registry.registerEncoder(ms0.class, bg0.a);
            registry.registerEncoder(rs0.class, hg0.a);
            registry.registerEncoder(qs0.class, fg0.a);
            registry.registerEncoder(vs0.class, jg0.a);
            registry.registerEncoder(xs0.class, lg0.a);
            registry.registerEncoder(zs0.class, rg0.a);
            registry.registerEncoder(bt0.class, tg0.a);
            registry.registerEncoder(dt0.class, vg0.a);
            registry.registerEncoder(zb0.class, lf0.a);
            registry.registerEncoder(dc0.class, pf0.a);
            registry.registerEncoder(bc0.class, nf0.a);
            registry.registerEncoder(ev0.class, gj0.a);
            registry.registerEncoder(wt0.class, lh0.a);
            registry.registerEncoder(b90.class, jc0.a);
            registry.registerEncoder(g20.class, lc0.a);
            registry.registerEncoder(nu0.class, fi0.a);
            registry.registerEncoder(f90.class, nc0.a);
            registry.registerEncoder(d90.class,  pc0.a);
            registry.registerEncoder(ca0.class, ld0.a);
            registry.registerEncoder(aa0.class, nd0.a);
            registry.registerEncoder(j90.class,rc0.a);
            registry.registerEncoder(h90.class, tc0.a);
            registry.registerEncoder(sa0.class,  xd0.a);
            registry.registerEncoder(qa0.class,  zd0.a);
            registry.registerEncoder(ab0.class,  fe0.a);
            registry.registerEncoder(ya0.class, he0.a);
            registry.registerEncoder(xb0.class,  hf0.a);
            registry.registerEncoder(vb0.class, jf0.a);
            registry.registerEncoder(eb0.class, me0.a);
            registry.registerEncoder(cb0.class, oe0.a);
            registry.registerEncoder(ib0.class,  re0.a);
            registry.registerEncoder(gb0.class,  te0.a);
            registry.registerEncoder(q01.class,  gq0.a);
            registry.registerEncoder(j01.class, nh0.a);
            registry.registerEncoder(n01.class, mk0.a);
            registry.registerEncoder(m01.class, kk0.a);
            registry.registerEncoder(k01.class, ni0.a);
            registry.registerEncoder(p01.class, eq0.a);
            registry.registerEncoder(o01.class,  cq0.a);
            registry.registerEncoder(r01.class,  iq0.a);
            registry.registerEncoder(l01.class,  cj0.a);
            registry.registerEncoder(u01.class,  zr0.a);
            registry.registerEncoder(t01.class,  bs0.a);
            registry.registerEncoder(s01.class, xr0.a);
            registry.registerEncoder(pz0.class,  mq0.a);
            registry.registerEncoder(bv0.class, ej0.a);
            registry.registerEncoder(kv0.class, mj0.a);
            registry.registerEncoder(gs0.class, vf0.a);
            registry.registerEncoder(vu0.class, ui0.a);
            registry.registerEncoder(fv0.class, ij0.a);
            registry.registerEncoder(ou0.class, hi0.a);
            registry.registerEncoder(au0.class,  rh0.a);
            registry.registerEncoder(cu0.class, th0.a);
            registry.registerEncoder(yt0.class, ph0.a);
            registry.registerEncoder(eu0.class,  vh0.a);
            registry.registerEncoder(lw0.class, ik0.a);
            registry.registerEncoder(kw0.class, gk0.a);
            registry.registerEncoder(y80.class,  fc0.a);
            registry.registerEncoder(c01.class,  pr0.a);
            registry.registerEncoder(h01.class,  tr0.a);
            registry.registerEncoder(d01.class,  rr0.a);
            registry.registerEncoder(es0.class, rf0.a);
            registry.registerEncoder(jt0.class, bh0.a);
            registry.registerEncoder(ht0.class, zg0.a);
            registry.registerEncoder(ft0.class, xg0.a);
            registry.registerEncoder(ox0.class,  om0.a);
            registry.registerEncoder(qx0.class, um0.a);
            registry.registerEncoder(px0.class,  qm0.a);
            registry.registerEncoder(y90.class, hd0.a);
            registry.registerEncoder(w90.class, jd0.a);
            registry.registerEncoder(tx0.class, an0.a);
            registry.registerEncoder(wx0.class, gn0.a);
            registry.registerEncoder(ux0.class,  cn0.a);
            registry.registerEncoder(vx0.class, en0.a);
            registry.registerEncoder(ka0.class,  pd0.a);
            registry.registerEncoder(ia0.class, rd0.a);
            registry.registerEncoder(uz0.class, zq0.a);
            registry.registerEncoder(tz0.class, xq0.a);
            registry.registerEncoder(a01.class, lr0.a);
            registry.registerEncoder(b01.class,  nr0.a);
            registry.registerEncoder(hy0.class,  vn0.a);
            registry.registerEncoder(ky0.class, ao0.a);
            registry.registerEncoder(iy0.class,  wn0.a);
            registry.registerEncoder(jy0.class, yn0.a);
            registry.registerEncoder(xu0.class,  yi0.a);
            registry.registerEncoder(wa0.class, be0.a);
            registry.registerEncoder(ua0.class,  de0.a);
            registry.registerEncoder(wu0.class, wi0.a);
            registry.registerEncoder(su0.class, pi0.a);
            registry.registerEncoder(xx0.class,  in0.a);
            registry.registerEncoder(zx0.class,  mn0.a);
            registry.registerEncoder(yx0.class,  kn0.a);
            registry.registerEncoder(oa0.class, td0.a);
            registry.registerEncoder(ma0.class,  vd0.a);
            registry.registerEncoder(ex0.class,  vl0.a);
            registry.registerEncoder(fx0.class,  xl0.a);
            registry.registerEncoder(gx0.class,  zl0.a);
            registry.registerEncoder(q90.class,  zc0.a);
            registry.registerEncoder(o90.class, bd0.a);
            registry.registerEncoder(bx0.class,  ql0.a);
            registry.registerEncoder(cx0.class, sl0.a);
            registry.registerEncoder(dx0.class, tl0.a);
            registry.registerEncoder(m90.class, vc0.a);
            registry.registerEncoder(k90.class, xc0.a);
            registry.registerEncoder(hx0.class, bm0.a);
            registry.registerEncoder(ix0.class, cm0.a);
            registry.registerEncoder(jx0.class, em0.a);
            registry.registerEncoder(kx0.class,  gm0.a);
            registry.registerEncoder(u90.class, dd0.a);
            registry.registerEncoder(s90.class, fd0.a);
            registry.registerEncoder(rz0.class,  oq0.a);
            registry.registerEncoder(qz0.class,  qq0.a);
            registry.registerEncoder(lv0.class,  oj0.a);
            registry.registerEncoder(pv0.class,  sj0.a);
            registry.registerEncoder(nv0.class,  qj0.a);
            registry.registerEncoder(rv0.class, uj0.a);
            registry.registerEncoder(bz0.class, ip0.a);
            registry.registerEncoder(cz0.class,  kp0.a);
            registry.registerEncoder(pb0.class,  ze0.a);
            registry.registerEncoder(ql.class, bf0.a);
            registry.registerEncoder(vz0.class, br0.a);
            registry.registerEncoder(xy0.class, ap0.a);
            registry.registerEncoder(yy0.class,  cp0.a);
            registry.registerEncoder(mb0.class, ve0.a);
            registry.registerEncoder(kb0.class, xe0.a);
            registry.registerEncoder(sz0.class,  vq0.a);
            registry.registerEncoder(ax0.class, zk0.a);
            registry.registerEncoder(xw0.class, ol0.a);
            registry.registerEncoder(uw0.class, il0.a);
            registry.registerEncoder(tw0.class,  gl0.a);
            registry.registerEncoder(vw0.class,  kl0.a);
            registry.registerEncoder(ww0.class,  ml0.a);
            registry.registerEncoder(sw0.class,  el0.a);
            registry.registerEncoder(pw0.class, xk0.a);
            registry.registerEncoder(rw0.class,  cl0.a);
            registry.registerEncoder(qw0.class,  bl0.a);
            registry.registerEncoder(mx0.class, km0.a);
            registry.registerEncoder(ku0.class, bi0.a);
            registry.registerEncoder(lx0.class, im0.a);
            registry.registerEncoder(nx0.class,  mm0.a);
            registry.registerEncoder(iu0.class, zh0.a);
            registry.registerEncoder(lu0.class,  di0.a);
            registry.registerEncoder(oz0.class,  kq0.a);
            registry.registerEncoder(gz0.class, mp0.a);
            registry.registerEncoder(yz0.class, hr0.a);
            registry.registerEncoder(iz0.class, qp0.a);
            registry.registerEncoder(hz0.class,  op0.a);
            registry.registerEncoder(wz0.class,  dr0.a);
            registry.registerEncoder(tb0.class,  df0.a);
            registry.registerEncoder(rb0.class,  ff0.a);
            registry.registerEncoder(xz0.class,  fr0.a);
            registry.registerEncoder(gu0.class,  xh0.a);
      }
   }

   @Override
   public AppComponent createApp(Context context, String moduleId, ContextKeyDelegate delegate) {
      AppComponent result = new AppComponent();

      result.b = delegate.getFlags(context, moduleId, true);

      if (result.b != 0) {
         result.c = 1;
         return result;
      }

      result.a = delegate.getState(context, moduleId);

      if (result.a != 0) {
         result.c = -1;
      }

      return result;
   }

   @Override
   public void encodeBuffer(ByteBuffer buffer, ReplyHandler handler) {
      Utf8StringCodec.INSTANCE.getClass();
      Utf8StringCodec.decodeString(buffer);
   }

   @Override
   public Object get() {
      ExecutorService executor = Executors.newSingleThreadExecutor();
      return new ExecutorHolder(executor);
   }

   @Override
   public void write(ChannelBinding channelBinding, ChannelReply channelReply) {
      switch (this.kind) {
         case 8:
            channelReply.success(null);
            break;
      }
   }

   private final void ignore(ChannelBinding channelBinding, ChannelReply channelReply) {
   }

   /**
    * Finds the first non-leap day, from referenceDate onward, whose lunar month and day equal the
    * targets. It scans referenceDate and the next 410 days, more than one lunar year. Targets are
    * clamped first, so day 0 becomes 1 and month 13 becomes 12. A target day of 30 also accepts
    * day 29 when that month has only 29 days. With no match it returns the last stored day-29
    * candidate, or else referenceDate.
    */
   public LocalDate findDateByDayMonth(LocalDate referenceDate, int targetDay, int targetMonth) {
      targetDay = RangesKt.coerceIn(targetDay, 1, 30);
      targetMonth = RangesKt.coerceIn(targetMonth, 1, 12);

      LocalDate dateToCheck = referenceDate;
      LocalDate lastMatchingDay = null;

      int i = 0;
      for (int count = 411; i < count; i++) {
         LunarDay lunarToCheck = this.toLunarDate(dateToCheck);

         // Leap months are passed over, so a month number that also has a leap copy matches only
         // its regular month.
         if (!lunarToCheck.isLeap && lunarToCheck.month == targetMonth) {
            if (lunarToCheck.day == targetDay) {
               return dateToCheck;
            }

            // Looks one day ahead; if the next day is no longer in the target month, that month
            // ends at 29 and this day stands in for 30. Example: the target is day 30 of month 2,
            // and month 2 runs 29 days, so the day after its 29th is in month 3 and the 29th is
            // returned.
            if (targetDay == 30 && lunarToCheck.day == 29) {
               LocalDate nextDay = dateToCheck.plusDays(1L);
               nextDay.getClass();

               LunarDay nextDayLunar = this.toLunarDate(nextDay);

               if (nextDayLunar.month != targetMonth || nextDayLunar.isLeap) {
                  return dateToCheck;
               }

               // A 30th follows here, so the scan goes on and returns it on the next pass; this
               // stored day is used only if the window ends first.
               lastMatchingDay = dateToCheck;
            }
         }

         dateToCheck = dateToCheck.plusDays(1L);
         dateToCheck.getClass();
      }

      return lastMatchingDay == null ? referenceDate : lastMatchingDay;
   }


   /**
    * Finds the new moon that opens the date's month and anchors the lunar year on the month-11 new
    * moons before and after it. It then counts whole months from the earlier anchor. Throws
    * NullPointerException for a null date. The year starts as the Gregorian year, or the next one,
    * and is lowered when months 11 and 12 belong to the lunar year before.
    */
   public LunarDay toLunarDate(LocalDate date) {
      date.getClass();
      int jdnFrom = toJulianDay(date.getDayOfMonth(), date.getMonthValue(), date.getYear());
      // k is the date's lunation index, counted in mean synodic months of 29.530588853 days. New
      // moon k + 1 is tried first, and new moon k is used when k + 1 falls after the date, so
      // monthStart is the new moon on or before the date.
      int k = (int) Math.floor((jdnFrom - 2.415021076998695E6) / 29.530588853);
      int monthStart = getNewMoonDay(k + 1);

      if (monthStart > jdnFrom) {
         monthStart = getNewMoonDay(k);
      }

      // The month-11 start of the date's own year decides the span. If monthStart is not after it,
      // the lunar year runs from the previous year's anchor to this one; otherwise it runs from
      // this anchor to the next year's.
      int month11Start = getLunarMonth11Start(this, date.getYear());

      int nextMonth11Start, lunarYear;
      if (month11Start >= monthStart) {
         lunarYear = date.getYear();
         nextMonth11Start = month11Start;
         month11Start = getLunarMonth11Start(this, date.getYear() - 1);
      } else {
         lunarYear = date.getYear() + 1;
         nextMonth11Start = getLunarMonth11Start(this, date.getYear() + 1);
      }

      // Day 1 is the new moon day itself, and a date 14 days later gives 15.
      int day = jdnFrom - monthStart + 1;
      // Dividing by 29 instead of 29.53 keeps floor from dropping a month. For example, three
      // months of about 88 days give 88 / 29 = 3, and twelve months of about 354 days give 12.
      int diff = (int) Math.floor((monthStart - month11Start) / 29.0);
      boolean isLeap = false;
      // Counting from month 11, diff 0 is month 11, diff 1 is 12, and diff 2 gives 13, which wraps
      // to 1 below.
      int month = diff + 11;

      // a lunar year with 13 months holds a leap month
      if (nextMonth11Start - month11Start > 365) {
         // The gap exceeds 365 only when 13 months (about 384 days) rather than 12 (about 354) lie
         // between the two month-11 starts. i is the lunation index of month11Start, rounded to the
         // nearest whole number.
         int i = (int) Math.floor((month11Start - 2.415021076998695E6) / 29.530588853 + 0.5);
         int currentZodiac = LunarCalendar.getSunZodiacSector(LunarCalendar.getNewMoonDay(i + 1));
         int leapMonthNumber = 1;
         int nextZodiac;
         // the leap month is the first one in which the sun stays in the same sector
         while ((nextZodiac = LunarCalendar.getSunZodiacSector(LunarCalendar.getNewMoonDay(i + leapMonthNumber + 1))) != currentZodiac && leapMonthNumber + 1 < 14) {
            // The loop condition caps leapMonthNumber at 13, so the search ends at the last month
            // if no sector repeats earlier.
            leapMonthNumber++;
            currentZodiac = nextZodiac;
         }
         // Months from the leap month onward shift back by one. For example, with leapMonthNumber
         // 4, diff 3 is month 2, diff 4 is leap month 2, and diff 5 is month 3.
         if (diff >= leapMonthNumber) {
            month = diff + 10;
            isLeap = diff == leapMonthNumber;
         }
      }

      if (month > 12) {
         month -= 12;
      }

      // Months 11 and 12 reached with diff under 4 sit just after the earlier anchor, so they
      // belong to the lunar year before lunarYear. For a late-December date after that year's
      // month-11 start, lunarYear was year + 1 and becomes year again.
      if (month >= 11 && diff < 4) {
         lunarYear -= 1;
      }

      return new LunarDay(day, month, lunarYear, isLeap);
   }


   /**
    * Converts a Gregorian date to a Julian day number with integer arithmetic only. The shift puts
    * March first, so the leap day falls at the end of the counted year: month 3 gives a = 0 and m
    * = 0, while month 1 gives a = 1, m = 10 and counts in the previous y.
    */
   public static int toJulianDay(int day, int month, int year) {
      int a = (14 - month) / 12;
      int y = year + 4800 - a;
      int m = month + 12 * a - 3;
      int jd = day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;

      // dates before the Gregorian reform use the Julian calendar
      if (jd < 2299161) {
         jd = day + (153 * m + 2) / 5 + 365 * y + y / 4 - 32083;
      }

      return jd;
   }


   // Julian day of the new moon that starts lunar month 11 of the given year
   public static int getLunarMonth11Start(LunarCalendar lunarCalendar, int lunarYear) {
      // Starts from 31 December of the given year and takes the new moon at the lunation index for
      // that day.
      int jdn = toJulianDay(31, 12, lunarYear);
      double offset = (jdn - 2.4150210E6) / 29.530588853;
      int k = (int) Math.floor(offset);
      int day = getNewMoonDay(k);

      int currentSign = getSunZodiacSector(day);
      // Sector 9 or above means the sun's longitude is 270 degrees or more at that new moon, so
      // the new moon before it is taken instead.
      if (currentSign >= 9) {
         day = getNewMoonDay(k - 1);
      }

      return day;
   }


   // Julian day of the k-th new moon, shifted to UTC+7
   public static int getNewMoonDay(int k) {
      double w, w2, w3, jde;

      // w measures k in units of 1236.85 lunations, so k = 1236 gives w of about 1.0. The w2 and
      // w3 terms then adjust the mean step of 29.53058868 days per lunation.
      w = k / 1236.85;
      w2 = w * w;
      w3 = w2 * w;

      jde = 2.41502075933E6 + 29.53058868 * k + 0.0001178 * w2 - 0.000000155 * w3;

      jde += 0.00033 * Math.sin(Math.PI / 180.0 * (166.56 + 132.87 * w - 0.009173 * w2));

      // m, mPrime and F are angles in degrees; each is converted to radians inside its sine. c is
      // the sum of the periodic corrections, in days.
      double m = 359.2242 + 29.10535608 * k - 0.0000333 * w2 - 0.00000347 * w3;
      double mPrime = 306.0253 + 385.81691806 * k + 0.0107306 * w2 + 0.00001236 * w3;
      double F = 21.2964 + 390.67050646 * k - 0.0016528 * w2 - 0.00000239 * w3;

      double c =
              (0.1734 - 0.000393 * w) * Math.sin(m * Math.PI / 180.0 )
                      + 0.0021 * Math.sin(2 * Math.PI / 180.0  * m)
                      - 0.4068 * Math.sin(mPrime * Math.PI / 180.0 )
                      + 0.0161 * Math.sin(2 * Math.PI / 180.0  * mPrime)
                      - 0.0004 * Math.sin(3 * Math.PI / 180.0  * mPrime)
                      + 0.0104 * Math.sin(2 * Math.PI / 180.0  * F)
                      - 0.0051 * Math.sin(Math.PI / 180.0  * (m + mPrime))
                      - 0.0074 * Math.sin(Math.PI / 180.0  * (m - mPrime))
                      + 0.0004 * Math.sin(Math.PI / 180.0  * (2 * F + m))
                      - 0.0004 * Math.sin(Math.PI / 180.0  * (2 * F - m))
                      - 0.0006 * Math.sin(Math.PI / 180.0  * (2 * F + mPrime))
                      + 0.0010 * Math.sin(Math.PI / 180.0  * (2 * F - mPrime))
                      + 0.0005 * Math.sin(Math.PI / 180.0  * (2 * mPrime + m));

      double deltaT;
      // Two polynomials in w supply the time correction, chosen by whether w is at least -11.
      if (w >= -11)
         deltaT = 0.000262 * w2 + 0.000265 * w - 0.000278;
      else
         deltaT = 0.001 + 0.000839 * w + 0.0002261 * w2 - 0.00000845 * w3 - 0.000000081 * w * w3;

      jde += c - deltaT;

      // Adding 0.5 before floor moves the day boundary from noon to midnight, and 7/24 shifts it
      // by seven hours. For example, 2451550.3 becomes about 2451551.09, which floors to 2451551.
      return (int) Math.floor(jde + 0.5 + 7.0 / 24.0) ;
   }


   // sun longitude at the given Julian day, as one of twelve 30-degree sectors
   public static int getSunZodiacSector(int day) {
      // T is the time from the reference day, with the seven-hour shift removed, in centuries of
      // 36525 days.
      double T = (day - 2.4515455E6 - 7.0 / 24.0) / 36525.0;
      double T2 = T * T;
      double dr = Math.PI / 180.0; // degree to radian
      // M and L0 are in degrees, and DL adds the periodic correction before L is converted to
      // radians.
      double M = 357.5291 + 35999.0503 * T - 0.0001559 * T2 - 4.8E-07 * T * T2;
      double L0 = 280.46645 + 36000.76983 * T + 0.0003032 * T2;
      double DL =
              (1.9146 - 0.004817 * T - 0.000014 * T2) * Math.sin(dr * M)
                      + (0.019993 - 0.000101 * T) * Math.sin(dr * 2 * M)
                      + 0.00029 * Math.sin(dr * 3 * M);
      double L = (L0 + DL) * dr;
      L -= dr * 360 * (Math.floor(L / (dr * 360))); // normalize to [0, 2π)

      // Dividing radians by π/6 gives the 30-degree sector, from 0 to 11; a longitude of π, or 180
      // degrees, gives 6.
      return (int) Math.floor(L / Math.PI * 6);
   }


   @Override
   public void reset() {
   }

   @Override
   public void onEvent(int event, Object data) {
   }
}
