/*
 * Holds one fixed set of color-appearance viewing parameters, with a shared DEFAULT built once at
 * class load. The static block derives every value from ColorMath's white point, its xyzToLms
 * matrix and yThresholdForLstar, so those must be usable before this class initializes.
 */
package unnamed;

public final class ViewingConditions
{
	public static final ViewingConditions DEFAULT;
	public final float backgroundRatio;
	public final float whiteResponse;
	public final float brightnessInduction;
	public final float chromaInduction;
	public final float surroundImpact;
	public final float colorfulnessInduction;
	public final float[] discountFactors;
	public final float luminanceFactor;
	public final float luminanceRoot;
	public final float nonlinearity;
	
	public ViewingConditions(final float bg, final float wr, final float bi, final float ci, final float si, final float cli, final float[] df, final float lf, final float lr, final float n)
	{
		super();
		this.backgroundRatio=bg;
		this.whiteResponse=wr;
		this.brightnessInduction=bi;
		this.chromaInduction=ci;
		this.surroundImpact=si;
		this.colorfulnessInduction=cli;
		this.discountFactors=df;
		this.luminanceFactor=lf;
		this.luminanceRoot=lr;
		this.nonlinearity=n;
	}
	
	static
	{
		final float adaptingLuminance=(float)(ColorMath.yThresholdForLstar()*63.66197723675813d/100.0d);
		// white point converted into cone space
		final float rW=ColorMath.xyzToLms[0][0]*ColorMath.whitePoint[0]+ColorMath.xyzToLms[0][1]*ColorMath.whitePoint[1]+ColorMath.xyzToLms[0][2]*ColorMath.whitePoint[2];
		final float gW=ColorMath.xyzToLms[1][0]*ColorMath.whitePoint[0]+ColorMath.xyzToLms[1][1]*ColorMath.whitePoint[1]+ColorMath.xyzToLms[1][2]*ColorMath.whitePoint[2];
		final float bW=ColorMath.xyzToLms[2][0]*ColorMath.whitePoint[0]+ColorMath.xyzToLms[2][1]*ColorMath.whitePoint[1]+ColorMath.xyzToLms[2][2]*ColorMath.whitePoint[2];
		// degree of adaptation, clamped to [0, 1]
		float d=(1.0f-(float)Math.exp((-adaptingLuminance-42.0f)/92.0f)*0.2777778f)*1.0f;
		// Example: an adapting luminance of 50 gives an exponent of -1, so d ≈ 1 - 0.2778·0.368 ≈
		// 0.898, already inside the range.
		if(d>1.0d)
		{
			d=1.0f;
		}
		else if(d<0.0d)
		{
			d=0.0f;
		}
		// Each factor blends 100 over the channel's white response with 1 by d: d = 1 gives
		// 100/rW, while d = 0 gives 1 and leaves the channel unscaled.
		final float[] df={100.0f/rW*d+1.0f-d,100.0f/gW*d+1.0f-d,100.0f/bW*d+1.0f-d};
		final float k=1.0f/(5.0f*adaptingLuminance+1.0f);
		final float k4=k*k*k*k;
		final float k4m=1.0f-k4;
		final float fl=0.1f*k4m*k4m*(float)Math.cbrt(adaptingLuminance*5.0d)+k4*adaptingLuminance;
		final float n=ColorMath.yThresholdForLstar()/ColorMath.whitePoint[1];
		final float z=(float)Math.sqrt(n)+1.48f;
		final float nc=0.725f/(float)Math.pow(n,0.2d);
		final float rA=(float)Math.pow(df[0]*fl*rW/100.0d,0.42d);
		final float gA=(float)Math.pow(df[1]*fl*gW/100.0d,0.42d);
		final float bA=(float)Math.pow(df[2]*fl*bW/100.0d,0.42d);
		// Compresses each adapted response as x·400/(x+27.13), so non-negative inputs land in [0,
		// 400).
		final float[] rgbA={rA*400.0f/(rA+27.13f),gA*400.0f/(gA+27.13f),400.0f*bA/(bA+27.13f)};
		final float wr=(rgbA[2]*0.05f+(rgbA[0]*2.0f+rgbA[1]))*nc;
		// Arguments follow the constructor's order, so backgroundRatio receives n, both induction
		// fields receive nc, and luminanceRoot is the fourth root of fl.
		DEFAULT=new ViewingConditions(n,wr,nc,nc,0.69f,1.0f,df,fl,(float)Math.pow(fl,0.25d),z);
	}
}
