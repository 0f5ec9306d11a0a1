package de.ixderex.tools;

/**
 * This class creates random names which are pronounceable.<br>
 * <br>
 * It uses a table of letter pairs taken from a list of names: for every letter
 * it stores the letters that follow it.
 */
public class RandomName {
   
   /** length of the words */
   private static int wordLength = 10;
   
   /**
    * Number of letters per word. The default length
    * is 10.
    * 
    * @param len length of a word
    */
   public static void setWordLength(int len) {
      wordLength = len;
   }
   
   /**
    * The length of the words which will be created.
    * 
    * @return length of a word
    */
   public static int getWordLength() {
      return wordLength;
   }

   /**
    * Creates a random name using the letter pair frequencies
    * of the name list. It can be pronounced.
    * 
    * @return a random name
    */
   public static String createName() {
      int cons = 0,   // number of consonants
          vows = 0,   // number of vowels
          pos  = 0,   // array index
          place = 0;  // a place in a String
      String letter;  // a letter of the alphabet
      
      // The constructor fills the static name list and table. Each further construction appends to
      // the table again, which doubles every entry but keeps the proportions.
      if (words == null)
         new RandomName();
      // 97 is 'a', so this is a random lowercase letter a to z.
      letter = "" + (char) (97 + Math.random()*26);
      String name = letter;
      if (isVowel(letter)) 
         vows++;
      else 
         cons++;
         
      // The result has wordLength + 1 letters: the start letter plus one per iteration, so 11 by
      // default.
      for (int i=0; i < wordLength; i++) {
         String prevLetter = letter;
         // which is the next letter
         pos     = prevLetter.charAt(0)-97;
         // A random position in the follower string weights each letter by how often it followed
         // in the name list.
         place   = (int) (Math.random()*letterFrequency[pos].length());
         
         // the next letter is picked among the letters that
         // followed the previous one in the name list
         letter = ""+letterFrequency[pos].charAt(place);
         if (isVowel(letter)) {
             vows++;
             cons=0;
         } else {
            cons++;
            vows=0;
         }
         // Runs are kept to at most two vowels or consonants. A rejected letter is not appended,
         // and the iteration repeats.
         if (cons<3 && vows <3) {
            name += letter;
         } else {
            i--;
         }   
      }
      return name;
   }
   
   /**
    * Calculate the list of frequencies of letter pairs. 
    */
   private static void makeFrequencyTable() {
      words = words.toLowerCase();
      
      for (int i = 0; i < words.length() - 1; i++) {
         int index = words.charAt(i)-97;
         // Pairs that span a space are skipped, so each entry only lists letters that followed
         // within one name.
         if (words.charAt(i) != ' ' && words.charAt(i + 1) != ' ') {
            if (letterFrequency[index] == null)
               letterFrequency[index] = "";
            letterFrequency[index] = letterFrequency[index] + "" + 
                  words.charAt(i + 1);
         }
      }
   }

   /**
    * Checks whether a character is a wovel.
    * 
    * @param c character
    * @return true, if the character is a wovel
    */
   private static boolean isVowel(String c) {
      // 'y' is not treated as a vowel.
      if (c.equals("a") || c.equals("e") || c.equals("i")
            || c.equals("o") || c.equals("u"))
         return true;
      return false;
   }
   
   /** frequency of two letters - 26 letters in the alphabet */
   private static String[] letterFrequency = new String[26];
   
   /** a string with german names */
   private static String words;

   public RandomName() {
      words = "ABRAHAM ADAM ADRIAN AGATHE AGNES ALBERT ALEXANDER ALFONS "+
      "ALFRED ALMA AMELIE AMIR ANDREAS ANITA ANNIE ANTHON ARNOLD ARTHUR " +
      "BARBARA BEATRICE BERNHARD BERT BORIS BRUNO";
      words +=           " CARL CARSTEN CHARLOTTE CHRISTIAN CHRISTOF CLAUS CLINT CONRAD " +
      "DANIEL DENISE DENNIS DIANA DONALD DORIS EDITH ELLEN ELMAR ELVIS "+
      "EMMA ERIK ERNST ERWIN ESTHER EUGEN EVA EVELYN" ;
      words +=           " FELIX FERI FRANK FRANZ FRED FRITZ GABRIEL GEORG GERTRUD GRETA "+
      "GUNTHER HANS HARALD HEIDI HELEN HELGA HERBERT "+
      "HERRMAN HUBERT HUGO IRIS IRMA ISABEL KATHARINA KATJA KIM KIRSTEN KURT";
      words +=           " LUDWIG MADONNA MARIA MARK MARTIN MATHILDA MEIKE MELANIE MONA "+
      "OLIVIA OLIVER PAUL PETER QUINCY RALPH RENE ROSE RUDI RUTH SALINA SANDRA "+
      "SIEGFRIED SILKE SOFIA SONJA SUSANNE SVEN THEO THOMAS TOBIAS";
      words +=           " UDO URSULA UWE VANGELIS VERA VINZENT WALTER WILLY XANTHIPPE "+
      "YVONNE ZACHARIAS ";
      makeFrequencyTable();
   }

   /**
    * Create ten names and print them.
    * 
    * @param args no args
    */
   public static void main(String[] args) {
      new RandomName();
      for (int i=0; i < 10; i++) {
         System.out.println(RandomName.createName());
      }
   }   
}
