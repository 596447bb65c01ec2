package unnamed;

import java.text.CollationKey;
import java.text.Collator;

import kotlin.jvm.functions.Function1;

public final class SortKeyMapper implements Function1
{
	public final int mode;
	public final Object argument;
	
	public SortKeyMapper(final Object p, final int mode)
	{
		super();
		this.mode=mode;
		this.argument=p;
	}
	
	@Override
	public final Object invoke(final Object object)
	{
		// Argument must be an AbstractCollection in mode 0 and a Collator in any other mode, or the
		// cast throws.
		switch(this.mode)
		{
			case 0:
			{
				// element formatting for a collection's string form
				return object==((kotlin.collections.AbstractCollection)this.argument)?"(this Collection)":String.valueOf(object);
			}
			default:
			{
				// pairs the item with its collation key for sorting
				final Collator collator=(Collator)this.argument;
				final ContactEntry it=(ContactEntry)object;
				final CollationKey key=collator.getCollationKey(it.name);
				return new Pair(it,key);
			}
		}
	}
}
