/*
 * Interface that re-declares CountProvider's getCount as an abstract int method.
 */
package unnamed;

public interface CountedValue extends CountProvider
{
	public abstract int getCount();
}
