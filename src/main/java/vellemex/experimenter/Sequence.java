/*
 * Generates a sequence of distinct random integers below max, saved in a ".sqc" file as max on the
 * first line followed by one element per line. The two-argument constructor reuses the file if it
 * already exists, or else generates a sequence and saves it. next() then returns the elements in
 * order and wraps back to the start after size elements.
 */
package vellemex.experimenter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

public class Sequence
{

    private Vector<Integer> seq;
    private int pos, max, size;

    public Sequence()
    {
        // initialise des valeurs arbitraires
        seq = new Vector<>();
        pos = 0;
        max = 0;
        size = 0;
    }

    public Sequence(String filename, int maxi)
    {
        Sequence Temp;
        File fichier = new File(filename.concat(".sqc"));
        if (fichier.exists())
        {
            Temp = loadSequence(filename);
        } else
        {
            int seqSize = maxi;
            // Only the length is capped at 3000. maxi is passed uncapped as the value range, so
            // maxi 5000 gives 3000 distinct values below 5000, while maxi 100 gives a full
            // permutation of 0 to 99.
            if (seqSize > 3000)
            {
                seqSize = 3000;
            }
            Temp = initNewSequence(maxi, seqSize, filename);
        }
        seq = Temp.seq;
        pos = 0;
        max = Temp.max;
        size = Temp.size;
    }

    public void generateSeq2(int maxElt, int size)
    {
        int randind, i;
        int[] LinSeq = new int[maxElt];
        Vector<Integer> Result = new Vector<>();
        for (i = 0; i < maxElt; i++)
        {
            LinSeq[i] = i;
        }
        for (i = 0; i < size; i++)
        {

            // This is a partial shuffle: the first maxElt-i slots of LinSeq hold the values not
            // yet taken. One is picked at random, and the last remaining value is moved into its
            // slot. For maxElt 4, i 0 and a random value of 0.6, 2.4-0.5 rounds to 2, so 2 is
            // taken and 3 moves into slot 2.
            randind = (int) Math.round(Math.random() * ((double) (maxElt - i)) - 0.5);
            if (randind == (maxElt - i))
            {
                randind = 0;
            }
            Result.add(LinSeq[randind]);
            LinSeq[randind] = LinSeq[maxElt - i - 1];
        }
        seq = Result;
        max = maxElt;
        this.size = size;
    }

    public void generateSeq(int maxElt, int size)
    {
        Vector<Integer> Result = new Vector<>();
        int i = 0;
        // Draws repeat until size distinct values are found, so the loop ends only if size is at
        // most maxElt. initNewSequence calls this method only when max is greater than size.
        while (i < size)
        {
            int randint = (int) Math.round(Math.random() * (double) maxElt - 0.5);
            if (randint == maxElt)
            {
                randint = 0;
            }
            if (!Result.contains(randint))
            {
                Result.add(randint);
                i++;
            }
        }
        seq = Result;
        max = maxElt;
        this.size = size;
    }

    public void loadSeq(String filename) throws IOException
    {
        String ligne;
        int elt;
        BufferedReader fichier = new BufferedReader(new FileReader(filename.concat(".sqc")));
        try {
            ligne = fichier.readLine();
            // The first line is max. Elements are appended to seq, and size becomes the total
            // element count afterwards.
            max = Integer.parseInt(ligne);
            while ((ligne = fichier.readLine()) != null)
            {
                elt = Integer.parseInt(ligne);
                seq.add(elt);
            }
        } finally {
            fichier.close();
        }
        size = seq.size();
    }

    public void saveSeq(String filename) throws IOException
    {
        File fichier = new File(filename.concat(".sqc"));
        // An existing file is renamed to the first free name of the form name_old1.sqc,
        // name_old2.sqc and so on, before the new file is written.
        if (fichier.exists())
        {
            boolean found = false;
            File old = null;
            int i = 1;
            while (!found)
            {
                old = new File(filename.concat("_old").concat(Integer.toString(i)).concat(".sqc"));
                if (!old.exists())
                {
                    found = true;
                }
                i++;
            }
            fichier.renameTo(old);
        }
        int i;
        PrintWriter fwrite = new PrintWriter((new BufferedWriter(new FileWriter(filename.concat(".sqc")))));
        fwrite.println(max);
        for (i = 0; i < size; i++)
        {
            fwrite.println(seq.elementAt(i));
        }
        fwrite.close();
    }

    public int next()
    {
        Integer res;
        res = seq.elementAt(pos);
        pos++;
        // Wraps after the last element, so the sequence repeats indefinitely.
        if (pos >= size)
        {
            pos = 0;
        }
        return res;
    }

    public void goTo(int position)
    {
        pos = position % size;
    }

    public int getPos()
    {
        return pos;
    }

    public int indepGetElement(int i)
    {
        Integer res;
        if (i >= size)
        {
            // Reads by index with wrap-around and does not move pos, so it does not disturb
            // next().
            i = i % size;
        }
        res = seq.elementAt(i);
        return res;
    }

    public static Sequence initNewSequence(int max, int size, String filename)
    {
        Sequence donnees = new Sequence();
        // Rejection sampling is used when the range is larger than the length; otherwise the
        // partial shuffle draws all max values, giving a permutation of length max.
        if (max > size)
        {
            donnees.generateSeq(max, size);
        } else
        {
            donnees.generateSeq2(max, max);
        }

        try
        {
            donnees.saveSeq(filename);
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return donnees;
    }

    public static Sequence loadSequence(String filename)
    {
        Sequence donnees = new Sequence();

        try
        {
            donnees.loadSeq(filename);
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return donnees;
    }

    public static void main(String[] args)
    {
        int c = 20;
        // Writes 50 sequence files named Seq2p20_0 to Seq2p20_49, each holding 3000 distinct
        // values below 2^20.
        int seqSize = (int) Math.pow(2, c);
        if (seqSize > 3000)
        {
            seqSize = 3000;
        }
        int max = (int) Math.pow(2, c);
        System.out.println(Integer.toString(max));

        String str = "Seq2p".concat(Integer.toString(c)).concat("_");

        for (int i = 0; i < 50; i++)
        {
            initNewSequence(max, seqSize, str.concat(Integer.toString(i)));
            System.out.println(str.concat(Integer.toString(i)));
        }

    }
}
