package de.ixderex.i18n;

import java.util.ArrayList;

/**
 * Multiple wrapper that chains several implementations of {@link Transliterator}.
 *
 */
public class ChainTransliterator implements Transliterator {
	/**
	 * Order in this list is the order of transliteration: each entry receives the output of the
	 * entry before it.
	 */
	protected ArrayList transliterators = new ArrayList();
   /**
    * Cached result of evalActiveTransliterator(). It is true when at least one entry is not the
    * IdentityTransliterator. Add and remove recompute it; clear() resets it directly.
    */
   protected boolean hasActiveTransliterator = false;

	/**
	 * Add a wrapped transliterator to the col
	 *
	 * @param transliterator the transliterator to add
	 */
	public void addTransliterator(Transliterator transliterator) {
		transliterators.add(transliterator);
      evalActiveTransliterator();
	}

	/**
	 * Removes all wrapped transliterators from the internal col
	 */
	public void clear() {
		transliterators.clear();
      hasActiveTransliterator = false;
   }

   /**
    * If there is an active transliterator implementation in the chain.
    *
    * @return {@code true} if there id at least one active transliterator, {@code false} otherwise
    */
   public boolean hasActiveTransliterator(){
      return hasActiveTransliterator;
   }

   /**
	 * The number of wrapped transliterators
	 *
	 * @return the number of wrapped transliterators
	 */
	public int size() {
		return transliterators.size();
	}

	/**
	 * Removes a transliterator from the internal col
	 *
	 * @param transliterator the transliterator to remove
	 * @return {@code true} if the transliterator was in the list and was removed, {@code false} otherwise
	 */
	public boolean removeTransliterator(Transliterator transliterator) {
		boolean result = transliterators.remove(transliterator);
      evalActiveTransliterator();
		return result;
	}

	/**
	 * Transliterate an input string with each wrapped transliterator.<br/>
	 * Every wrapped {@link #transliterate(String)} will get the result of the previous executed function.
	 * <ul>
	 * <li>in+Transliterator.transliterate(in)=new_String</li>
	 * <li>new_String+Transliterator.transliterate(new_String)=new_String2</li>
	 * <li>new_String2+Transliterator.transliterate(new_String2)=result</li>
	 * </ul>
	 *
	 * @param input the string that will be transliterated
	 * @return the transliterated string
	 */
	public String transliterate(String input) {
		String result = input;
		// An empty chain skips the loop and returns the input unchanged, null included.
		for (int i = 0; i < transliterators.size(); i++) {
			Transliterator trans = (Transliterator) transliterators.get(i);
			result = trans.transliterate(result);
		}
		return result;
	}

	/**
	 * The string representation of this class instance is a ',' separated list
	 * of the internal transliterators string representations.
	 * <ul>
	 * <li>{@code transliterator1.toString()+','+transliterator2.toString()+','+transliterator3.toString()+...}</li>
	 * </ul>
	 *
	 * @return the string representation of the internal transliterators in the order of transliteration.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < transliterators.size(); i++) {
			Transliterator trans = (Transliterator) transliterators.get(i);
			buf.append(trans.toString()).append(",");
		}
		// Strips the separator appended after the last entry, so "A,B," becomes "A,B". An empty
		// chain yields "".
		if (buf.length() > 1) {
			buf.deleteCharAt(buf.length() - 1);
		}
		return buf.toString();
	}

   /**
    * Rescans the whole list rather than updating the flag incrementally, because a removal may
    * take away the only non-identity entry while other entries stay.
    */
   private void evalActiveTransliterator() {
      hasActiveTransliterator = false;
      for (int i = 0; i < size(); i++) {
         Transliterator trans = (Transliterator) transliterators.get(i);
         // The private constructor of IdentityTransliterator means every instance found here is
         // its singleton. Any other type counts as active.
         if(!(trans instanceof IdentityTransliterator)) {
            hasActiveTransliterator = true;
         }
      }
   }
}
