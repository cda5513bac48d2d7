/*
 * Passes b a radius of halfDiameter * cents together with 180 and 90. It then adds to b.f a ka2
 * spanning 0 to twice the radius, carrying the same two values, and adds an ia2 around it to b.g.
 * Finally it sets b.d to 270 and moves b.b and b.c to the point at 270 degrees on the circle
 * centred at (radius, radius).
 */
package unnamed;

public final class ShapeBuilder extends je5 {
	@Override
	public final void f(final oa2 b_, final float cents_, final float halfDiameter_)
	{
		final oa2 b = b_;
		final float halfDiameter = halfDiameter_;
		final float cents = cents_;
		b.d((float)(halfDiameter * cents), 180, 90);
	
		final float diameter = 2 * halfDiameter * cents;
		ka2 s_ = new ka2(0, 0, diameter, diameter);
		final ka2 s = s_;
		s.f = 180;
		s.g = 90;
		b.f.add(s);
		ia2 command = new ia2(s);
		b.a(180);
		b.g.add(command);
		b.d = 270;
		
		final float centerX = (diameter - 0) * 0.5f + 0;
		final float centerY = (diameter - 0) * 0.5f + 0;
		final float xRadius = (diameter - 0) / 2;
		final float yRadius = (diameter - 0) / 2;
		// Up to float error the point is (radius, 0): with halfDiameter 10 and cents 0.5 the span
		// is 10, the centre is (5, 5) and the point is (5, 0).
		b.b = (float)Math.cos(Math.toRadians(270)) * xRadius + centerX;
		b.c = yRadius * (float)Math.sin(Math.toRadians(270)) + centerY;
	}
	
	public ShapeBuilder(int size_) {
		super(size_);
	}

}
