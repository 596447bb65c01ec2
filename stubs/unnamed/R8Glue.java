/*
 * Stands in for the R8-obfuscated library glue that LunarCalendar (an R8 horizontally-merged class)
 * names and that no served artifact holds:
 * - k6, ur, a5, ox: the interfaces it implements besides the named ones (inferred: Function,
 *   Clock and two listeners; its BinaryMessageHandler is MessageHandler, its Provider is
 *   firebase-components' own);
 * - s1 (its constructor's parameter type), wr.g (an Encoding constant), yo.b(int) (datatransport
 *   PriorityMapping.valueOf), y2 (datatransport TransportContext: backend name, extras, priority);
 * - the classes of its two firebase-encoders tables (registerEncoder(C.class, E.a)): each C is a
 *   value class with no fields left, each E holds the ObjectEncoder `a` for it.
 * Generated from LunarCalendar.configure; package-private, so they share this one file.
 */
package unnamed;


final class R8Glue {
    private R8Glue() {
    }

    /** Encodes the fields of a value class into the context; the value classes here have none. */
    static final Encoder NO_FIELDS = (value, ctx) -> {
    };
}

interface k6 {
    Object apply(Object value);
}

interface ur {
    long now();
}

interface a5 {
    void reset();
}

interface ox {
    void onEvent(int event, Object data);
}

final class s1 {
}

final class wr {
    static final Encoding g = new Encoding("proto");
}

final class yo {
    /** The Priority whose value (its ordinal) is v. */
    static Priority b(int v) {
        Priority[] all = Priority.values();
        if (v < 0 || v >= all.length) {
            throw new IllegalArgumentException("Unknown Priority for value " + v);
        }
        return all[v];
    }
}

final class y2 {

    /**
     * The backend name, extras and priority are all dropped in this stub, so nothing can be read
     * back from a y2, unlike datatransport's TransportContext, which keeps all three and returns
     * them from its getters.
     */
    y2(String backendName, byte[] extras, Priority priority) {
    }
}

final class j3 {}
final class l2 {}
final class tk {}
final class s2 {}
final class z4 {}
final class m2 {}
final class s0 {}
final class j2 {}
final class sk {}
final class r2 {}
final class sm {}
final class u2 {}
final class wv0 {}
final class zz0 {}
final class ew0 {}
final class jw0 {}
final class hw0 {}
final class iw0 {}
final class rt0 {}
final class pt0 {}
final class zu0 {}
final class nz0 {}
final class nt0 {}
final class lt0 {}
final class rx0 {}
final class w01 {}
final class tu0 {}
final class pu0 {}
final class sx0 {}
final class kz0 {}
final class lz0 {}
final class jz0 {}
final class nw0 {}
final class v01 {}
final class ow0 {}
final class dy0 {}
final class gy0 {}
final class fy0 {}
final class ey0 {}
final class py0 {}
final class qy0 {}
final class sy0 {}
final class ry0 {}
final class mw0 {}
final class ty0 {}
final class uy0 {}
final class vy0 {}
final class wy0 {}
final class az0 {}
final class zy0 {}
final class oy0 {}
final class gv0 {}
final class my0 {}
final class ly0 {}
final class ny0 {}
final class mz0 {}
final class i01 {}
final class os0 {}
final class ks0 {}
final class is0 {}
final class ms0 {}
final class rs0 {}
final class qs0 {}
final class vs0 {}
final class xs0 {}
final class zs0 {}
final class bt0 {}
final class dt0 {}
final class zb0 {}
final class dc0 {}
final class bc0 {}
final class ev0 {}
final class wt0 {}
final class b90 {}
final class g20 {}
final class nu0 {}
final class f90 {}
final class d90 {}
final class ca0 {}
final class aa0 {}
final class j90 {}
final class h90 {}
final class sa0 {}
final class qa0 {}
final class ab0 {}
final class ya0 {}
final class xb0 {}
final class vb0 {}
final class eb0 {}
final class cb0 {}
final class ib0 {}
final class gb0 {}
final class q01 {}
final class j01 {}
final class n01 {}
final class m01 {}
final class k01 {}
final class p01 {}
final class o01 {}
final class r01 {}
final class l01 {}
final class u01 {}
final class t01 {}
final class s01 {}
final class pz0 {}
final class bv0 {}
final class kv0 {}
final class gs0 {}
final class vu0 {}
final class fv0 {}
final class ou0 {}
final class au0 {}
final class cu0 {}
final class yt0 {}
final class eu0 {}
final class lw0 {}
final class kw0 {}
final class y80 {}
final class c01 {}
final class h01 {}
final class d01 {}
final class es0 {}
final class jt0 {}
final class ht0 {}
final class ft0 {}
final class ox0 {}
final class qx0 {}
final class px0 {}
final class y90 {}
final class w90 {}
final class tx0 {}
final class wx0 {}
final class ux0 {}
final class vx0 {}
final class ka0 {}
final class ia0 {}
final class uz0 {}
final class tz0 {}
final class a01 {}
final class b01 {}
final class hy0 {}
final class ky0 {}
final class iy0 {}
final class jy0 {}
final class xu0 {}
final class wa0 {}
final class ua0 {}
final class wu0 {}
final class su0 {}
final class xx0 {}
final class zx0 {}
final class yx0 {}
final class oa0 {}
final class ma0 {}
final class ex0 {}
final class fx0 {}
final class gx0 {}
final class q90 {}
final class o90 {}
final class bx0 {}
final class cx0 {}
final class dx0 {}
final class m90 {}
final class k90 {}
final class hx0 {}
final class ix0 {}
final class jx0 {}
final class kx0 {}
final class u90 {}
final class s90 {}
final class rz0 {}
final class qz0 {}
final class lv0 {}
final class pv0 {}
final class nv0 {}
final class rv0 {}
final class bz0 {}
final class cz0 {}
final class pb0 {}
final class ql {}
final class vz0 {}
final class xy0 {}
final class yy0 {}
final class mb0 {}
final class kb0 {}
final class sz0 {}
final class ax0 {}
final class xw0 {}
final class uw0 {}
final class tw0 {}
final class vw0 {}
final class ww0 {}
final class sw0 {}
final class pw0 {}
final class rw0 {}
final class qw0 {}
final class mx0 {}
final class ku0 {}
final class lx0 {}
final class nx0 {}
final class iu0 {}
final class lu0 {}
final class oz0 {}
final class gz0 {}
final class yz0 {}
final class iz0 {}
final class hz0 {}
final class wz0 {}
final class tb0 {}
final class rb0 {}
final class xz0 {}
final class gu0 {}
/**
 * Every encoder from here to the end of the file is the same NO_FIELDS lambda, which writes
 * nothing to the context, so each value registered through these tables encodes to an empty
 * message; the encoders that firebase-encoders generates instead add each field of the value to
 * the context under its descriptor.
 */
final class e2 { static final Encoder a = R8Glue.NO_FIELDS; }
final class h2 { static final Encoder a = R8Glue.NO_FIELDS; }
final class f2 { static final Encoder a = R8Glue.NO_FIELDS; }
final class d2 { static final Encoder a = R8Glue.NO_FIELDS; }
final class g2 { static final Encoder a = R8Glue.NO_FIELDS; }
final class i2 { static final Encoder a = R8Glue.NO_FIELDS; }
final class wj0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class jr0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class yj0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class ck0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class ak0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class ek0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class jh0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class hh0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class aj0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class aq0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class fh0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class dh0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class wm0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class li0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class si0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class ji0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class ym0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class up0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class wp0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class sp0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class qk0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class tf0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class vk0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class on0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class tn0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class sn0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class qn0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class jo0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class ko0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class oo0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class mo0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class ok0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class so0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class uo0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class wo0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class yo0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class ep0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class gp0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class co0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class kj0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class go0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class eo0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class io0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class yp0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class vr0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class dg0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class zf0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class xf0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class bg0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class hg0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class fg0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class jg0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class lg0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class rg0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class tg0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class vg0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class lf0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class pf0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class nf0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class gj0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class lh0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class jc0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class lc0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class fi0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class nc0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class pc0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class ld0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class nd0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class rc0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class tc0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class xd0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class zd0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class fe0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class he0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class hf0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class jf0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class me0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class oe0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class re0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class te0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class gq0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class nh0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class mk0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class kk0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class ni0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class eq0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class cq0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class iq0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class cj0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class zr0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class bs0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class xr0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class mq0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class ej0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class mj0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class vf0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class ui0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class ij0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class hi0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class rh0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class th0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class ph0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class vh0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class ik0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class gk0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class fc0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class pr0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class tr0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class rr0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class rf0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class bh0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class zg0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class xg0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class om0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class um0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class qm0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class hd0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class jd0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class an0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class gn0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class cn0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class en0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class pd0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class rd0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class zq0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class xq0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class lr0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class nr0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class vn0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class ao0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class wn0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class yn0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class yi0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class be0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class de0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class wi0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class pi0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class in0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class mn0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class kn0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class td0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class vd0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class vl0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class xl0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class zl0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class zc0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class bd0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class ql0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class sl0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class tl0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class vc0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class xc0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class bm0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class cm0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class em0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class gm0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class dd0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class fd0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class oq0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class qq0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class oj0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class sj0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class qj0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class uj0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class ip0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class kp0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class ze0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class bf0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class br0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class ap0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class cp0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class ve0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class xe0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class vq0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class zk0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class ol0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class il0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class gl0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class kl0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class ml0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class el0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class xk0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class cl0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class bl0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class km0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class bi0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class im0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class mm0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class zh0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class di0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class kq0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class mp0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class hr0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class qp0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class op0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class dr0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class df0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class ff0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class fr0 { static final Encoder a = R8Glue.NO_FIELDS; }
final class xh0 { static final Encoder a = R8Glue.NO_FIELDS; }
